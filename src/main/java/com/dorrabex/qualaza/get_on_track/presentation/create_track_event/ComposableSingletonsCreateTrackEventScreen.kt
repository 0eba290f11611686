/*
 * Holds one prebuilt composable lambda that draws the translated track-event-booking title in the
 * light theme's label2 color with body1 regular styling.
 */
package com.dorrabex.qualaza.get_on_track.presentation.create_track_event

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * As an object, its lambda is created once and reused, while the translation lookup still runs
 * each time the lambda composes.
 */
internal object `ComposableSingletons$CreateTrackEventScreenKt` {
    // Title text of the track event booking screen
    internal val `lambda$-269736899`: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("track_event_booking"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.body1.regular
        )
    }
}
