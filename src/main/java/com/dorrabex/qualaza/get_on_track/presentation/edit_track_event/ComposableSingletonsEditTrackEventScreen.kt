/*
 * Defines a private top-level composable lambda that draws the edit-reservation title with a
 * translated string and the light-theme label color, regardless of the current theme.
 */
package com.dorrabex.qualaza.get_on_track.presentation.edit_track_event

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * As a top-level val, it is built once when the file loads and the same instance is reused.
 */
private val titleLambda = @Composable {
    Text(
        text = TranslationProvider.translateString("reservation_edit_title"),
        style = Tokens.typography.body1.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
    )
}
