@file:JvmName("AppAttributesKt")

package technology.cariad.cat.telemetry.attributes

import java.util.Locale

/**
 * Returns the first known vendor name contained in this manufacturer
 * name (case-insensitive), or leaves the name as-is for unknown
 * vendors.
 */
internal fun String.simplifyManufacturerName(): String {

    // Locale.US keeps lowercasing the same whatever the device locale is.
    val lc = lowercase(Locale.US)

    val knownVendors = listOf(
        "google",
        "samsung",
        "huawei",
        "xiaomi",
        "oppo",
        "vivo",
        "oneplus",
        "sony",
        "lg",
        "lenovo",
        "motorola",
        "realme",
        "asus",
        "zte",
        "nokia",
        "meizu",
        "sharp",
        "htc",
        "tcl",
        "alcatel",
    )

    // Matching is by substring in list order, so the first listed entry contained in the name
    // wins.
    val knownVendor = knownVendors.firstOrNull {
        lc.contains(it)
    }

    return knownVendor ?: this
}
