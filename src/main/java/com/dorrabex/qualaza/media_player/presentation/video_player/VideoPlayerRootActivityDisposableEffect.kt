/*
 * Sets the activity to portrait orientation when its composition ends, whatever orientation was
 * requested before.
 */
package com.dorrabex.qualaza.media_player.presentation.video_player

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

class VideoPlayerRootActivityDisposableEffect(
    private val activity: Activity
): DisposableEffectResult {
    override fun dispose() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
