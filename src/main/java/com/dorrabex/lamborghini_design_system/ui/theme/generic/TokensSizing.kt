package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.ui.unit.Dp

/**
 * Sizes of components, read as Tokens.sizing.
 */
data class TokensSizing(
    val s4: Dp,
)

/**
 * Sizes of icons, read as Tokens.iconSizes.
 */
data class TokensIconSizes(
    val iconSizeMDp: Dp,
)
