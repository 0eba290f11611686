/*
 * Holds composable lambdas for the edit-dashboard screen as single shared instances: a title, a
 * list header, a spacer and a preview. The header and spacer lambdas have a LazyItemScope
 * receiver, so they are built to be passed as lazy-list items; the title and preview lambdas take
 * no receiver. All visible text comes from TranslationProvider.translateString. The title and
 * header both run the "edit_dashboard_screen_title" key through capitalizeEachWord, so they show
 * the same string.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalizeEachWord
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsEditDashboardScreen {

    /**
     * Shows the same capitalized title as the header, but uses the smaller label1 style and the
     * DARK-theme label2 colour.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = capitalizeEachWord(TranslationProvider.translateString("edit_dashboard_screen_title")),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.label1.regular,
        )
    }

    /**
     * Shows the title, then the description, with a fixed 32.dp spacer before each one. Both texts
     * share horizontal padding p3 and the DARK-theme text1 colour and differ only in type style.
     */
    val headerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = capitalizeEachWord(TranslationProvider.translateString("edit_dashboard_screen_title")),
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.h3,
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = TranslationProvider.translateString("edit_dashboard_description"),
            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.body3.regular,
        )
    }

    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(48.dp))
    }

    /**
     * Four raw Long values passed unchanged to the preview state as selectedPalette.
     */
    private val previewPaletteChoices = listOf(4284637794L, 4294950912L, 4278254848L, 4294967295L)

    /**
     * Builds a fixed state with a size-S widget and the nickname flag set. Its onEvent does
     * nothing, so interactions in the preview have no effect. The background colour parses the
     * string in base 16, and the Long literal is used only if toLongOrNull returns null.
     */
    val previewLambda: @Composable () -> Unit = {
        EditDashboardScreen(
            editDashboardState = EditDashboardState(
                currentWidget = WidgetConfiguration(
                    backgroundColor = "D1D4D6".toLongOrNull(16) ?: 4284637794L,
                    size = WidgetSize.S
                ),
                selectedPalette = previewPaletteChoices,
                isUserNicknamePresent = true,
            ),
            onEvent = {},
        )
    }
}
