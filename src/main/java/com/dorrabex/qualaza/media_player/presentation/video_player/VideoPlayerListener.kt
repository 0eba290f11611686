/*
 * Turns player events into screen actions: each change of the player's playing state is forwarded
 * as OnSetIsPlaying.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.media3.common.Player

class VideoPlayerListener(
    private val onInteraction: (VideoPlayerActions.Interaction) -> Unit
): Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        onInteraction(VideoPlayerActions.Interaction.OnSetIsPlaying(isPlaying))
    }
}
