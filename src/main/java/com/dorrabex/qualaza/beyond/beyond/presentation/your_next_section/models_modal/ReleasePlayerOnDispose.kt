/*
 * Releases the given ExoPlayer when the DisposableEffect that returns this object leaves
 * composition.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.models_modal

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ReleasePlayerOnDispose(private val exoPlayer: ExoPlayer) :
    DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
