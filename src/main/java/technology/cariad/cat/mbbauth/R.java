package technology.cariad.cat.mbbauth;

public final class R {
    private R() {
    }
}
