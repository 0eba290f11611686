/*
 * Holds a fixed table pairing vehicle color translation keys with stable English keys, builds the
 * translated picker list from it, and maps a stored English key back to its translated title.
 */
@file:JvmName("ColorListItemKt")

package com.dorrabex.qualaza.controls.domain

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

/**
 * Entry order sets the order of vtsColorList; each pair holds the translation key first and the
 * stable key second.
 */
private val vtsColorTranslationKeyToEnglishKey: List<Pair<String, String>> = listOf(
    "vts_colors_beige" to "beige",
    "vts_colors_black" to "black",
    "vts_colors_blue" to "blue",
    "vts_colors_bluegreen" to "bluegreen",
    "vts_colors_bronze" to "bronze",
    "vts_colors_burgundy" to "burgundy",
    "vts_colors_maroon" to "maroon",
    "vts_colors_gold" to "gold",
    "vts_colors_green" to "green",
    "vts_colors_gray" to "gray",
    "vts_colors_magenta" to "magenta",
    "vts_colors_olive" to "olive",
    "vts_colors_orange" to "orange",
    "vts_colors_pink" to "pink",
    "vts_colors_purple" to "purple",
    "vts_colors_red" to "red",
    "vts_colors_silver" to "silver",
    "vts_colors_white" to "white",
    "vts_colors_yellow" to "yellow",
    "vts_colors_grayblue" to "grayblue",
    "vts_colors_graygreen" to "graygreen",
    "vts_colors_chromaflair" to "chromaflair",
    "vts_colors_multicolor" to "multicolor",
    "vts_colors_sand" to "sand",
)

fun vtsColorList(): List<ColorListItem> {
    return vtsColorTranslationKeyToEnglishKey.map { (translationKey, stableKey) ->
        ColorListItem(
            key = stableKey,
            title = TranslationProvider.translateString(translationKey),
        )
    }
}

/**
 * Unknown keys fall back to the input itself, so "teal" returns "teal", while "Red" matches "red"
 * ignoring case and returns the translation of vts_colors_red.
 */
fun vtsColorTitleForKey(englishKey: String?): String? {
    // Null or blank input is returned unchanged, without any lookup.
    if (englishKey.isNullOrBlank()) return englishKey
    val translationKey = vtsColorTranslationKeyToEnglishKey.firstOrNull { (_, key) ->
        key.equals(englishKey, ignoreCase = true)
    }?.first
    return translationKey?.let(TranslationProvider::translateString) ?: englishKey
}
