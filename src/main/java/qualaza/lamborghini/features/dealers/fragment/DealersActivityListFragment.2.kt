package qualaza.lamborghini.features.dealers.fragment

/**
 * Value equals its own name; comparisons against the literal text match.
 */
const val CAL=  "CAL"
