/*
 * Embeds a media3 PlayerView in Compose and binds it to the caller's ExoPlayer. The factory runs
 * once, when the view is first created, so useTexture, useController, the visibility callback and
 * onPlayerView take effect only then. Later recompositions reach the view only through update,
 * which re-syncs the player and the resize mode.
 */
package com.dorrabex.lamborghini_design_system.components.video_player

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.dorrabex.lamborghini_design_system.R

@Composable
fun LamboVideoPlayer(
    modifier: Modifier = Modifier,
    player: ExoPlayer,
    useController: Boolean = true,
    resizeMode: Int = AspectRatioFrameLayout.RESIZE_MODE_FIT,
    useTexture: Boolean = false,
    onControllerVisibilityChanged: (Boolean) -> Unit = {},
    onPlayerView: (PlayerView) -> Unit = {},
) {
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            val playerView =
                if (useTexture) {
                    // With a null parent, the root's layout params are dropped; the cast throws if
                    // the layout's root is not a PlayerView.
                    LayoutInflater
                        .from(ctx)
                        .inflate(R.layout.lambo_player_view_texture, null, false)
                        .let { it as PlayerView }
                } else {
                    PlayerView(ctx)
                }

            playerView.apply {
                setPlayer(player)
                this.useController = useController
                this.resizeMode = resizeMode
                // Reduces the view's visibility int to a Boolean: true only when the controller is
                // VISIBLE.
                setControllerVisibilityListener(
                    PlayerView.ControllerVisibilityListener { visibility ->
                        onControllerVisibilityChanged(visibility == PlayerView.VISIBLE)
                    },
                )

                setShowNextButton(false)
                setShowPreviousButton(false)
                setShowFastForwardButton(false)
                setShowRewindButton(false)
                setShowSubtitleButton(false)
                setShowVrButton(false)

                // Hides the built-in buffering spinner in all states.
                setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)

                // Runs after all setup, so the caller receives a fully configured view.
                onPlayerView(this)
            }
        },
        update = { playerView ->
            if (playerView.player !== player) {
                playerView.setPlayer(player)
            }
            if (playerView.resizeMode != resizeMode) {
                playerView.resizeMode = resizeMode
            }
        },
    )
}
