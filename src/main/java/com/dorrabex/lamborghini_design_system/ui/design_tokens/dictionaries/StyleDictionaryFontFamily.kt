/*
 * Holds the typeface names of the design tokens as plain strings; nothing here loads a font, so
 * callers must match each name to a font resource or family themselves. Every weight name starts
 * with "Lambotype Cnd". An optional width (Cnd or UltraCnd) follows, then a weight (Light, Bold or
 * Black) or none, then an optional Italic.
 */
package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

/**
 * These are plain vals, not const, so they are read through property access and cannot appear
 * where a compile-time constant is required, such as an annotation argument.
 */
object StyleDictionaryFontFamily {
    val fontFamiliesLambotypeCnd = "Lambotype Cnd"
    val fontFamiliesLambotypeVariable = "Lambotype Variable"
    val fontFamiliesWeightBlack = "Lambotype Cnd Black"
    val fontFamiliesWeightBlackItalic = "Lambotype Cnd Black Italic"
    val fontFamiliesWeightBold = "Lambotype Cnd Bold"
    val fontFamiliesWeightBoldItalic = "Lambotype Cnd Bold Italic"
    /**
     * In the Cnd group, the bare width entry stands where the no-width group has Regular, giving
     * the literal "Lambotype Cnd Cnd".
     */
    val fontFamiliesWeightCnd = "Lambotype Cnd Cnd"
    val fontFamiliesWeightCndBlack = "Lambotype Cnd Cnd Black"
    val fontFamiliesWeightCndBlackItalic = "Lambotype Cnd Cnd Black Italic"
    val fontFamiliesWeightCndBold = "Lambotype Cnd Cnd Bold"
    val fontFamiliesWeightCndBoldItalic = "Lambotype Cnd Cnd Bold Italic"
    val fontFamiliesWeightCndItalic = "Lambotype Cnd Cnd Italic"
    val fontFamiliesWeightCndLight = "Lambotype Cnd Cnd Light"
    val fontFamiliesWeightCndLightItalic = "Lambotype Cnd Cnd Light Italic"
    val fontFamiliesWeightItalic = "Lambotype Cnd Italic"
    val fontFamiliesWeightLight = "Lambotype Cnd Light"
    val fontFamiliesWeightLightItalic = "Lambotype Cnd Light Italic"
    val fontFamiliesWeightRegular = "Lambotype Cnd Regular"
    /**
     * The UltraCnd group mirrors the Cnd group's eight entries, with UltraCnd in the width
     * position.
     */
    val fontFamiliesWeightUltracnd = "Lambotype Cnd UltraCnd"
    val fontFamiliesWeightUltracndBlack = "Lambotype Cnd UltraCnd Black"
    val fontFamiliesWeightUltracndBlackItalic = "Lambotype Cnd UltraCnd Black Italic"
    val fontFamiliesWeightUltracndBold = "Lambotype Cnd UltraCnd Bold"
    val fontFamiliesWeightUltracndBoldItalic = "Lambotype Cnd UltraCnd Bold Italic"
    val fontFamiliesWeightUltracndItalic = "Lambotype Cnd UltraCnd Italic"
    val fontFamiliesWeightUltracndLight = "Lambotype Cnd UltraCnd Light"
    val fontFamiliesWeightUltracndLightItalic = "Lambotype Cnd UltraCnd Light Italic"
}
