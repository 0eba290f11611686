package technology.cariad.cat.telemetry;

public final class R {
    private R() {
    }
}
