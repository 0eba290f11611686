/*
 * Ties ExoPlayer cleanup to a Compose DisposableEffect. When the effect is disposed, it detaches
 * the listener and then releases the player.
 */
package com.dorrabex.qualaza.profile.presentation.changelog_detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposable(
    private val player: ExoPlayer,
    private val listener: Player.Listener
) : DisposableEffectResult {

    override fun dispose() {
        player.removeListener(listener)
        player.release()
    }
}
