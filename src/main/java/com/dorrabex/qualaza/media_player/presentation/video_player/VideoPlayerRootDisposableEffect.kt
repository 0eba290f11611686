/*
 * Releases the ExoPlayer held in the shared state on dispose; if the value is null, nothing is
 * released.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerRootDisposableEffect(
    private val exoPlayerState: MutableState<ExoPlayer?>
): DisposableEffectResult {
    override fun dispose() {
        exoPlayerState.value?.release()
   }
}
