/*
 * Picks the semantic badge's circle and icon sizes from padding tokens; LamboBadgeSemantic reads
 * size to set its Box and Icon sizes.
 */
package com.dorrabex.lamborghini_design_system.components.badge.defaults

import androidx.compose.runtime.Composable

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

enum class BadgeSemanticDefaults {
    XSmall,
    Small,
    Medium,
    Large;

    /**
     * Each pair is (background, icon); Medium keeps Small's p2 icon inside a larger p4 circle.
     */
    val size: BadgeSemanticSize
        @Composable get() = when (this) {
            XSmall -> BadgeSemanticSize(Tokens.paddings.p2, Tokens.paddings.p1)
            Small -> BadgeSemanticSize(Tokens.paddings.p3, Tokens.paddings.p2)
            Medium -> BadgeSemanticSize(Tokens.paddings.p4, Tokens.paddings.p2)
            Large -> BadgeSemanticSize(Tokens.paddings.p6, Tokens.paddings.p4)
        }
}
