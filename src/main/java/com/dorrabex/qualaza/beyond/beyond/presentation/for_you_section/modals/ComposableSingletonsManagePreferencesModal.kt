/*
 * Holds one composable lambda, created once as an object field, that draws the design system's
 * close icon. Every caller shares that same instance.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.modals

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The suppressed naming rule covers the backticked object and field names.
 */
@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$ManagePreferencesModalKt` {
    // Close icon tinted with the light theme's label colour
    internal val `lambda$742326895`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
        )
    }
}
