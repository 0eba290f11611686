package technology.cariad.cat.mbbconnector;

public final class R {
    private R() {
    }
}
