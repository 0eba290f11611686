/*
 * Lists the actions the photo menu bottom sheet can emit; because the interface is sealed, a when
 * over it must handle all seven, and each action is a singleton that carries no data.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet

sealed interface PhotoMenuBottomSheetActions {
    data object OnDownloadVideoClickBottomSheet : PhotoMenuBottomSheetActions
    data object OnSharePhotoClickBottomSheet : PhotoMenuBottomSheetActions
    data object OnDownloadPhotoClickBottomSheet : PhotoMenuBottomSheetActions
    data object OnEditPhotoClickBottomSheet : PhotoMenuBottomSheetActions
    data object OnSetAsCoverPhotoClick : PhotoMenuBottomSheetActions
    data object OnDeletePhotoClickBottomSheet : PhotoMenuBottomSheetActions
    data object OnDismissBottomSheetClick : PhotoMenuBottomSheetActions
}
