package technology.cariad.cat.persistentstore;

public final class R {
    private R() {
    }
}
