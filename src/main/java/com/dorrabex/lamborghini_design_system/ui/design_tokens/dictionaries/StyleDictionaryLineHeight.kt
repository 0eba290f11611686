package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.unit.sp

/**
 * Line heights used to ensure consistency in spacing.
 * Token type: dimension
 */
object StyleDictionaryLineHeight {
    /** {line-heights.line-height-0}: Token value for line-height-0 */
    val lineHeightsLineHeight0 = 138.sp
    /** {line-heights.line-height-1}: Token value for line-height-1 */
    val lineHeightsLineHeight1 = 110.sp
    /** {line-heights.line-height-2}: Token value for line-height-2 */
    val lineHeightsLineHeight2 = 88.sp
    /** {line-heights.line-height-3}: Token value for line-height-3 */
    val lineHeightsLineHeight3 = 75.sp
    /** {line-heights.line-height-4}: Token value for line-height-4 */
    val lineHeightsLineHeight4 = 67.sp
    /** {line-heights.line-height-5}: Token value for line-height-5 */
    val lineHeightsLineHeight5 = 53.sp
    /** {line-heights.line-height-6}: Token value for line-height-6 */
    val lineHeightsLineHeight6 = 50.sp
    /** {line-heights.line-height-7}: Token value for line-height-7 */
    val lineHeightsLineHeight7 = 48.sp
    /** {line-heights.line-height-8}: Token value for line-height-8 */
    val lineHeightsLineHeight8 = 32.sp
    /** {line-heights.line-height-9}: Token value for line-height-9 */
    val lineHeightsLineHeight9 = 28.sp
    /** {line-heights.line-height-10}: Token value for line-height-10 */
    val lineHeightsLineHeight10 = 24.sp
    /** {line-heights.line-height-11}: Token value for line-height-11 */
    val lineHeightsLineHeight11 = 21.sp
    /** {line-heights.line-height-12}: Token value for line-height-12 */
    val lineHeightsLineHeight12 = 20.sp
    /** {line-heights.line-height-13}: Token value for line-height-13 */
    val lineHeightsLineHeight13 = 18.sp
    /** {line-heights.line-height-14}: Token value for line-height-14 */
    val lineHeightsLineHeight14 = 16.sp
    /** {line-heights.line-height-15}: Token value for line-height-15 */
    val lineHeightsLineHeight15 = 14.sp
    /** {line-heights.line-height-16}: Token value for line-height-16 */
    val lineHeightsLineHeight16 = 13.sp
}
