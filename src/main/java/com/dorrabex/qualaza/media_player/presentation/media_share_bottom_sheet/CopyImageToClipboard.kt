/*
 * Reads the image URL and the composed customMapBitmap from the sheet state and passes both to
 * downloadImageAndCopyToClipboard, the bitmap converted to an Android Bitmap or null when none was
 * composed.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import android.content.Context

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.asAndroidBitmap

internal suspend fun copyImageToClipboard(
    context: Context,
    uiState: State<MediaShareBottomSheetState>
) {
    val imageUrl = uiState.value.imageUrl
    val bitmap = uiState.value.customMapBitmap?.asAndroidBitmap()
    downloadImageAndCopyToClipboard(context, imageUrl, bitmap)
}
