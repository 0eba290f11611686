package technology.cariad.cat.genx

/**
 * Represents the estimated proximity
 */
enum class Proximity {
    IMMEDIATE,
    NEAR,
    FAR,
    /**
     * No estimate. It sits after FAR, so ordinal order isn't purely distance.
     */
    UNKNOWN
}
