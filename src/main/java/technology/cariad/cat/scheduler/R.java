package technology.cariad.cat.scheduler;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static int scheduler_catalyzer = 2131886090;
    }
}
