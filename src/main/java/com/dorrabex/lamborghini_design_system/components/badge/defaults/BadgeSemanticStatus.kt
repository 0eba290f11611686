/*
 * Maps each badge status to a pair of themed colors: a surface color from the onSurface group and
 * a text color from the typography group. Both are read from the color scheme that
 * Tokens.colorSchemeThemed returns for the given ComponentTheme.
 */
package com.dorrabex.lamborghini_design_system.components.badge.defaults

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

enum class BadgeSemanticStatus {
    Alert,
    Success,
    Warning,
    Neutral,
    Inactive;

    /**
     * Alert, Success and Warning pair their onSurface color with typography label1. Neutral, which
     * uses the info color, and Inactive, which uses base7, pair theirs with label2.
     */
    @Composable
    fun color(theme: ComponentTheme): BadgeSemanticColor = when (this) {
        Alert -> BadgeSemanticColor(
            Tokens.colorSchemeThemed(theme).onSurface.alert1,
            Tokens.colorSchemeThemed(theme).typography.label1
        )

        Success -> BadgeSemanticColor(
            Tokens.colorSchemeThemed(theme).onSurface.success,
            Tokens.colorSchemeThemed(theme).typography.label1
        )

        Warning -> BadgeSemanticColor(
            Tokens.colorSchemeThemed(theme).onSurface.warning,
            Tokens.colorSchemeThemed(theme).typography.label1
        )

        Neutral -> BadgeSemanticColor(
            Tokens.colorSchemeThemed(theme).onSurface.info,
            Tokens.colorSchemeThemed(theme).typography.label2
        )

        Inactive -> BadgeSemanticColor(
            Tokens.colorSchemeThemed(theme).onSurface.base7,
            Tokens.colorSchemeThemed(theme).typography.label2
        )
    }
}
