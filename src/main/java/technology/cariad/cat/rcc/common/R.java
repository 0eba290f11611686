package technology.cariad.cat.rcc.common;

public final class R {

    private R() {
    }
}
