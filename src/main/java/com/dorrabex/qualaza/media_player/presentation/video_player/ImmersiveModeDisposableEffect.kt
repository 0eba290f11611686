/*
 * Returns a disposer that, when its composition ends, makes the window's system bars visible again
 * and resets their behavior to the default.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class ImmersiveModeDisposableEffect(
    private val controller: WindowInsetsControllerCompat
): DisposableEffectResult {
    override fun dispose() {
        // Show system bars back
        controller.show(WindowInsetsCompat.Type.systemBars())
        // Restore the default system bars behavior
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    }
}
