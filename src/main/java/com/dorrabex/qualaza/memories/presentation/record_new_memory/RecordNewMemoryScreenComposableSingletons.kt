/*
 * Holds composable lambdas as properties of an object, so each one is created once and reused: a
 * translated screen title and a preview of the screen while recording.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object RecordNewMemoryScreenComposableSingletons {

    val screenTitle = @Composable {
        // The title text is looked up by key through TranslationProvider and always uses the dark
        // component theme's label2 colour, whatever theme is active.
        Text(
            TranslationProvider.translateString("memory_screen_title"),
            style = Tokens.typography.body1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
    }

    /**
     * Renders the screen with isRecording set and every other field at its default; onAction
     * ignores each action, so the controls do nothing here.
     */
    val recordingPreview = @Composable {
        RecordNewMemoryScreen(
            uiState = RecordNewMemoryScreenState(isRecording = true),
            onAction = {}
        )
    }

}
