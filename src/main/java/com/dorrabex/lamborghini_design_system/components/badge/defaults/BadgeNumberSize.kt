/*
 * Maps each number-badge size to a Dp taken from the padding tokens.
 */
package com.dorrabex.lamborghini_design_system.components.badge.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

enum class BadgeNumberSize {
    Big,
    Small;

    /**
     * The getter is composable, so it can only be read during composition.
     */
    val size: Dp
        @Composable get() = when (this) {
            Small -> Tokens.paddings.p1
            Big -> Tokens.paddings.p2
        }
}
