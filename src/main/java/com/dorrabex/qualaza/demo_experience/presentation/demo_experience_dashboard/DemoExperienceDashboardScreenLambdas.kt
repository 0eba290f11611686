/*
 * Holds reusable composable lambdas for the demo dashboard. One is a preview that renders the
 * screen from default state and ignores every interaction, and the other is the label for the exit
 * modal's success button.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object DemoExperienceDashboardScreenLambdas {
    /**
     * Default state means no vehicle details, no loading or active services, and a hidden battery
     * sheet.
     */
    val dashboardPreview: @Composable () -> Unit = {
        val state = DemoExperienceDashboardScreenState()
        DemoExperienceDashboardScreen(state = state, onInteraction = {})
    }

    /**
     * Looks up the text by translation key each time it is composed, and always uses the dark
     * component theme's text4 colour, whatever the surrounding theme.
     */
    val exitModalSuccessButtonText: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("demo_exp_exit_modal_success_btn"),
            style = Tokens.typography.label1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
        )
    }
}
