/*
 * Actions the photo preview screen reports: play a video, close, open the menu, or change page.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

sealed interface PhotoPreviewActions {
    /**
     * videoId may be left out; it defaults to null.
     */
    data class OnPlayVideoClick(val videoUrl: String, val imageUrl: String, val videoId: String? = null): PhotoPreviewActions
    data object OnCloseButtonClick : PhotoPreviewActions
    data object OnMenuIconClick: PhotoPreviewActions
    data class UpdateCurrentDisplayedImageIndex(val index: Int): PhotoPreviewActions
}
