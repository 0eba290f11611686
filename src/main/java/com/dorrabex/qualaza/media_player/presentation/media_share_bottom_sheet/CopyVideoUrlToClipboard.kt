/*
 * Passes the state's videoUrl to downloadVideoAndCopyToClipboard and shows a flash bar with the
 * translated "copied_on_the_clipboard" message in the given scope, but only when that call returns
 * true.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import android.content.Context

import androidx.compose.runtime.State

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.flashBar

import kotlinx.coroutines.CoroutineScope

internal suspend fun copyVideoUrlToClipboard(
    scope: CoroutineScope,
    context: Context,
    uiState: State<MediaShareBottomSheetState>
) {
    val videoUrl = uiState.value.videoUrl
    if (downloadVideoAndCopyToClipboard(context, videoUrl)) {
        scope.flashBar(TranslationProvider.translateString("copied_on_the_clipboard"))
    }
}
