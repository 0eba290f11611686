/*
 * Holds fixed font sizes in sp, which Compose scales by the user's font setting; each is a literal
 * read directly, with no setup.
 */
package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Object to hold all Font Size theme values for UI components.
 * Provides design tokens for Font Size.
 */
object StyleDictionaryFontSize {
    /**
     * Sizes fall as the index rises, from 110sp here to 10sp at index 14.
     */
    val fontSizeFontSize0: TextUnit = 110f.sp
    val fontSizeFontSize1: TextUnit = 88f.sp
    val fontSizeFontSize2: TextUnit = 70f.sp
    val fontSizeFontSize3: TextUnit = 50f.sp
    val fontSizeFontSize4: TextUnit = 48f.sp
    val fontSizeFontSize5: TextUnit = 45f.sp
    val fontSizeFontSize6: TextUnit = 36f.sp
    val fontSizeFontSize7: TextUnit = 29f.sp
    val fontSizeFontSize8: TextUnit = 28f.sp
    val fontSizeFontSize9: TextUnit = 18f.sp
    val fontSizeFontSize10: TextUnit = 16f.sp
    val fontSizeFontSize11: TextUnit = 14f.sp
    val fontSizeFontSize12: TextUnit = 12f.sp
    val fontSizeFontSize13: TextUnit = 11f.sp
    val fontSizeFontSize14: TextUnit = 10f.sp
    /**
     * This size is not part of the numbered order: at 200sp it is larger than index 0.
     */
    val fontSizeFontSizeSuper: TextUnit = 200f.sp
}
