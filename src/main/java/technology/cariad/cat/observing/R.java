package technology.cariad.cat.observing;

public final class R {
    private R() {
    }
}
