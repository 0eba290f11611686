package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.media3.exoplayer.ExoPlayer

internal object ComposableSingletonsVideoPlayerScreenKt {
  internal val lambda: @Composable () -> Unit = {
      val state = VideoPlayerState()
      val context = LocalView.current.context
      val player = ExoPlayer.Builder(context).build()
    VideoPlayerScreen(
      state,
      {},
      {},
      player
    )
  }
}
