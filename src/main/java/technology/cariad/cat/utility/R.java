package technology.cariad.cat.utility;

public final class R {
    private R() {
    }
}
