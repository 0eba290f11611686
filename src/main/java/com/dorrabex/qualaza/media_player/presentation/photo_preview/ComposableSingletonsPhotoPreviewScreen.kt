package com.dorrabex.qualaza.media_player.presentation.photo_preview

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable

/**
 * Builds a pager with zero pages to match the default state, whose image list is empty.
 */
internal object `ComposableSingletons$PhotoPreviewScreenKt` {
    // Preview content: an empty pager, a default state and a no-op action handler
    val `lambda$1457168006`: @Composable () -> Unit = {
        val pagerState = rememberPagerState(0) { 0 }
        val state = PhotoPreviewState()
        PhotoPreviewScreen(pagerState, state) { }
    }
}
