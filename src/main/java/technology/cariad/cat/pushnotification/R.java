package technology.cariad.cat.pushnotification;

public final class R {
    private R() {
    }
}
