package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Object to hold all Letter Spacing theme values for UI components.
 * Provides design tokens for Letter Spacing.
 */
object StyleDictionaryLetterSpacing {
    /**
     * Held as Dp, unlike the sp font sizes; zero adds no space between characters.
     */
    val letterSpacing0: Dp = 0f.dp
}
