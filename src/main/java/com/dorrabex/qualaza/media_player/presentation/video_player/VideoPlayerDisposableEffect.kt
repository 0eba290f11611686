/*
 * Detaches a VideoPlayerListener from its ExoPlayer on dispose, so the player no longer calls that
 * listener.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerDisposableEffect(
    private val player: ExoPlayer,
    private val listener: VideoPlayerListener
) : DisposableEffectResult{
    override fun dispose() {
        player.removeListener(listener)
    }
}
