/*
 * Reports a media item's duration to a callback once the player can supply it.
 */
package com.dorrabex.qualaza.profile.presentation.changelog_detail

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlaybackDurationListener(
    private val player: ExoPlayer,
    private val onDurationReady: (Long) -> Unit
): Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Non-positive durations are skipped. This can fire again each time the player returns to
        // the ready state.
        if (playbackState == Player.STATE_READY && player.duration > 0) {
            onDurationReady(player.duration)
        }
    }
}
