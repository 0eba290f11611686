package technology.cariad.cat.mbb.util;

public final class CoordinateUtil {
    private CoordinateUtil() {

    }

    /**
     * Coordinates in micro-degrees are divided by this factor to
     * convert to floating-point degrees.
     */
    private static final double LOCATION_DIVIDER = 1e6;

    public static double locationDegrees(int microDegrees) {
        return ((double) microDegrees) / LOCATION_DIVIDER;
    }

    public static int microDegrees(double degrees) {
        // Rounds to the nearest micro-degree, so 52.5200009 gives 52520001. The full range of ±180 degrees fits
        // in an int.
        return (int) Math.round(degrees * LOCATION_DIVIDER);
    }
}
