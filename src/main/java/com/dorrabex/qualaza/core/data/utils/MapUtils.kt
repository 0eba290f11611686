/*
 * Builds a Static Maps image URL from the centre coordinates, size, zoom and the app's API key,
 * then appends one of two fixed style blocks. The result is passed through onLocalBackend before
 * it is returned, so callers get that output and not the raw URL.
 */
package com.dorrabex.qualaza.core.data.utils

import android.content.Context
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.networking.utils.onLocalBackend

object MapUtils {
    /**
     * isDisabled comes after the defaulted zoom and has no default, so a caller that leaves out
     * zoom must pass isDisabled by name.
     */
    fun getMapImageUrl(
        context: Context,
        latitude: Double,
        longitude: Double,
        height: Int,
        width: Int,
        zoom: Int = 14,
        isDisabled: Boolean,
    ): String {
        // Size is width then height: width 600 and height 300 give size=600x300. isDisabled only
        // decides which style block is appended; the other parameters are the same in both cases.
        val url = "https://maps.googleapis.com/maps/api/staticmap?center=$latitude,$longitude" +
            "&size=${width}x$height" +
            "&zoom=$zoom" +
            "&key=${context.getString(R.string.google_maps_key)}" +
            if (!isDisabled) "&style=element%3Ageometry%7Ccolor%3A0x101E32&style=element%3Alabels.icon%7Cvisibility%3Aoff&style=element%3Alabels.text.fill%7Ccolor%3A0x7A99B3&style=element%3Alabels.text.stroke%7Ccolor%3A0x101E32&style=feature%3Aroad%7Celement%3Ageometry.fill%7Ccolor%3A0x213553&style=feature%3Aroad%7Celement%3Ageometry.stroke%7Ccolor%3A0x172A3E&style=feature%3Awater%7Celement%3Ageometry%7Ccolor%3A0x0C1F3A" else "&style=element%3Ageometry%7Ccolor%3A0x2E2E2E&style=element%3Alabels.text.fill%7Ccolor%3A0xBBBBBB&style=element%3Alabels.text.stroke%7Ccolor%3A0x2E2E2E&style=feature%3Aroad%7Celement%3Ageometry%7Ccolor%3A0x3C3C3C&style=feature%3Aroad%7Celement%3Alabels.text.fill%7Ccolor%3A0x999999&style=feature%3Awater%7Celement%3Ageometry%7Ccolor%3A0x1E1E1E&style=element%3Alabels.icon%7Cvisibility%3Aoff"

        // Google's Static Maps, on this machine when the setting names one (as the app's other Google endpoints).
        return url.onLocalBackend()
    }
}
