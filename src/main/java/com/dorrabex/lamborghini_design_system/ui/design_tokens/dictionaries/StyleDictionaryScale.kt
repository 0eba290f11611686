package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.unit.dp

/**
 * Division of size proportionally to maintain consistent spacing. Used for padding, margin, border radius, and other measurements involving dp.
 * Token type: dimension
 */
object StyleDictionaryScale {
    /** {scale.spacing-0}: Token value for spacing-0 */
    val scaleSpacing0 = 4.dp
    /** {scale.spacing-1}: Token value for spacing-1 */
    val scaleSpacing1 = 8.dp
    /** {scale.spacing-2}: Token value for spacing-2 */
    val scaleSpacing2 = 16.dp
    /** {scale.spacing-3}: Token value for spacing-3 */
    val scaleSpacing3 = 24.dp
    /** {scale.spacing-4}: Token value for spacing-4 */
    val scaleSpacing4 = 32.dp
    /** {scale.spacing-5}: Token value for spacing-5 */
    val scaleSpacing5 = 40.dp
    /** {scale.spacing-6}: Token value for spacing-6 */
    val scaleSpacing6 = 48.dp
    /** {scale.spacing-7}: Token value for spacing-7 */
    val scaleSpacing7 = 56.dp
    /** {scale.spacing-8}: Token value for spacing-8 */
    val scaleSpacing8 = 64.dp
    /** {scale.spacing-9}: Token value for spacing-9 */
    val scaleSpacing9 = 72.dp
    /** {scale.spacing-10}: Token value for spacing-10 */
    val scaleSpacing10 = 80.dp
    /** {scale.spacing-none}: Token value for spacing-none */
    val scaleSpacingNone = 0.dp
}
