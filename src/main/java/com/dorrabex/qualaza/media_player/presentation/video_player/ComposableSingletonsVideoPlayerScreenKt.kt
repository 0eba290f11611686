/*
 * Holds a composable lambda that builds an ExoPlayer for the current view's context, shows
 * VideoPlayerScreen with a fresh VideoPlayerState and two empty callbacks, and releases the player
 * when the lambda leaves composition.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.media3.exoplayer.ExoPlayer

internal object ComposableSingletonsVideoPlayerScreenKt {
  internal val lambda: @Composable () -> Unit = {
      val state = remember { VideoPlayerState() }
      val context = LocalView.current.context
      val player = remember(context) { ExoPlayer.Builder(context).build() }
      DisposableEffect(player) {
        // Runs when composition ends or the player key changes, so each built player is released
        // once.
        onDispose { player.release() }
      }
    VideoPlayerScreen(
      state,
      {},
      {},
      player
    )
  }
}
