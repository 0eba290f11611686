/*
 * Immutable snapshot of the share bottom sheet, published by the view model through a StateFlow:
 * loading flags, one sharing flag per target, the media being shared, the selected board diary tab
 * and the composed bitmap that image sharing and clipboard copy read. Every change goes through
 * copy, so unset fields keep these defaults.
 */
package com.dorrabex.qualaza.media_player.presentation.media_share_bottom_sheet

import androidx.compose.ui.graphics.ImageBitmap

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI

data class MediaShareBottomSheetState(
    val isLoading: Boolean = false,
    val isSharing: Boolean = false,
    val videoUrl: String? = null,
    val mediaId: String? = null,
    val imageUrl: String? = null,
    val mediaType: ShareMediaType = ShareMediaType.VIDEO,
    val isSharingToInstagram: Boolean = false,
    val isSharingToFacebook: Boolean = false,
    val isSharingToWhatsapp: Boolean = false,
    val isSharingGeneric: Boolean = false,
    val detailedBoardDiaryUI: DetailedBoardDiaryUI? = null,
    val selectedBoardDiaryShareOptionTab: ShareBoardDiaryTab = ShareBoardDiaryTab.SPEED_DATA,
    val customMapBitmap: ImageBitmap? = null,
)
