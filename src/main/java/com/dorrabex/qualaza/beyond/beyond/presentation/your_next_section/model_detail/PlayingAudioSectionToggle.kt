package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import androidx.compose.runtime.MutableState

// Marks a section as the one playing audio, or clears it when that same section stops
internal class PlayingAudioSectionToggle(private val currentPlayingAudioSectionId: MutableState<Int?>) :
    (Int, Boolean) -> Unit {
    override fun invoke(
        sId: Int,
        isOn: Boolean
    ) {
        if (isOn) {
            currentPlayingAudioSectionId.value = sId
        } else {
            // Only clears when the stopping section is the current one, so a stop from another
            // section cannot cancel it.
            if (currentPlayingAudioSectionId.value == sId) {
                currentPlayingAudioSectionId.value = null
            }
        }
    }
}
