package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import androidx.compose.ui.graphics.ImageBitmap

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<MediaShareBottomSheetState>.update(
    isLoading: Boolean? = null,
    isSharing: Boolean? = null,
    videoUrl: String? = null,
    mediaId: String? = null,
    imageUrl: String? = null,
    mediaType: ShareMediaType? = null,
    isSharingToInstagram: Boolean? = null,
    isSharingToFacebook: Boolean? = null,
    isSharingToWhatsapp: Boolean? = null,
    isSharingGeneric: Boolean? = null,
    detailedBoardDiaryUI: DetailedBoardDiaryUI? = null,
    selectedBoardDiaryShareOptionTab: ShareBoardDiaryTab? = null,
    customMapBitmap: ImageBitmap? = null,
) = update { state ->
    state.copy(
        isLoading = isLoading ?: state.isLoading,
        isSharing = isSharing ?: state.isSharing,
        videoUrl = videoUrl ?: state.videoUrl,
        mediaId = mediaId ?: state.mediaId,
        imageUrl = imageUrl ?: state.imageUrl,
        mediaType = mediaType ?: state.mediaType,
        isSharingToInstagram = isSharingToInstagram ?: state.isSharingToInstagram,
        isSharingToFacebook = isSharingToFacebook ?: state.isSharingToFacebook,
        isSharingToWhatsapp = isSharingToWhatsapp ?: state.isSharingToWhatsapp,
        isSharingGeneric = isSharingGeneric ?: state.isSharingGeneric,
        detailedBoardDiaryUI = detailedBoardDiaryUI ?: state.detailedBoardDiaryUI,
        selectedBoardDiaryShareOptionTab = selectedBoardDiaryShareOptionTab
            ?: state.selectedBoardDiaryShareOptionTab,
        customMapBitmap = customMapBitmap ?: state.customMapBitmap,
    )
}
