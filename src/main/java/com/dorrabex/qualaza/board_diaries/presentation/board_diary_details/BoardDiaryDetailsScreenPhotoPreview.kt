/*
 * Opens the photo preview for a tapped gallery item by putting its image list in a shared field,
 * then navigating with a placeholder argument.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel

internal suspend fun sendPhotoPreviewDetails(
    model: BoardDiaryDetailsViewModel,
    action: BoardDiaryDetailsScreenActions,
    onGoToPhotoPreview: (String) -> Unit,
) {
    // The action must be OnMemoriesGalleryClick, because any other type makes this cast throw. The
    // details are stored before onGoToPhotoPreview runs.
    PhotoPreviewSupportViewModel.pendingDetails =
        model.constructImagesListForPreview((action as BoardDiaryDetailsScreenActions.OnMemoriesGalleryClick).media)
    onGoToPhotoPreview("PENDING")
}
