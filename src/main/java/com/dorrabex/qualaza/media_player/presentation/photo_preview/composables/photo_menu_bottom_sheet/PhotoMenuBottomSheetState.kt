/*
 * Button flags for the photo menu sheet; by default delete is disabled and no button shows
 * loading.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet

data class PhotoMenuBottomSheetState(
    val isDeleteButtonEnabled: Boolean = false,
    val isDeleteButtonLoading: Boolean = false,
    val isDownloadButtonLoading: Boolean = false
)
