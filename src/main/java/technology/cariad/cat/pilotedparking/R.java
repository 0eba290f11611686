package technology.cariad.cat.pilotedparking;

public final class R {
    private R() {
    }

    public static final class raw {

        private raw() {

        }

        public static int scheduler_catalyzer = 0x7f12000a;
    }
}
