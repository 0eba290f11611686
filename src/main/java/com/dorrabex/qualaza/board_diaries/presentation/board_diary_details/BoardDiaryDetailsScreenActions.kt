/*
 * User actions that the diary details screen can send, as a sealed set so that a when over them
 * can cover every case. Most are objects with no arguments, and the data classes carry the clicked
 * media, a trip id or a map bitmap.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import android.graphics.Bitmap
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryDetailsMedia

sealed interface BoardDiaryDetailsScreenActions {
    data object OnGoBackClick : BoardDiaryDetailsScreenActions

    data object OnEditClick : BoardDiaryDetailsScreenActions

    data object OnShareDiaryClickScreen : BoardDiaryDetailsScreenActions

    /**
     * sendPhotoPreviewDetails casts the action to this type and builds the preview image list from
     * this media.
     */
    data class OnMemoriesGalleryClick(val media: BoardDiaryDetailsMedia) :
        BoardDiaryDetailsScreenActions

    data object OnViewAllSegmentsClick : BoardDiaryDetailsScreenActions

    data object OnChangeExpandedState : BoardDiaryDetailsScreenActions

    data object OnAnalyzePerformanceClick : BoardDiaryDetailsScreenActions

    data object OnSharePerformanceClick : BoardDiaryDetailsScreenActions

    data class OnTripClick(val tripId: String) : BoardDiaryDetailsScreenActions

    data class OnMapSnapshotReady(val snapshot: Bitmap) : BoardDiaryDetailsScreenActions
}
