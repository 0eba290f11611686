/*
 * A disposer that does nothing, for effects with no cleanup.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import androidx.compose.runtime.DisposableEffectResult

class VideoPlayerRootNoOpDisposableEffect: DisposableEffectResult {
    override fun dispose() {}
}
