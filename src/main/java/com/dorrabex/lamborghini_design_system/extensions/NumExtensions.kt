package com.dorrabex.lamborghini_design_system.extensions

import java.util.Locale

/** Rounds the [Float] value to the given [decimals] number of decimals. */
fun Float.roundTo(decimals: Int): Float {
    // Locale.US keeps '.' as the separator, so toFloat() parses under locales such as German that
    // use ','. Example: 2.5f.roundTo(0) gives 3.0.
    return String.format(Locale.US, "%.${decimals}f", this).toFloat()
}

/** Rounds the [Float] value to the given [decimals] number of decimals, and returns the value as a [String]. */
fun Float.roundToString(decimals: Int): String {
    // Same Locale.US formatting, so the string always uses '.' whatever the device locale.
    return String.format(Locale.US, "%.${decimals}f", this)
}

/** Rounds the [Double] value to the given [decimals] number of decimals. */
fun Double.roundTo(decimals: Int): Double {
    return String.format(Locale.US, "%.${decimals}f", this).toDouble()
}

/** Rounds the [Double] value to the given [decimals] number of decimals, and returns the value as a [String]. */
fun Double.roundToString(decimals: Int): String {
    return String.format(Locale.US, "%.${decimals}f", this)
}
