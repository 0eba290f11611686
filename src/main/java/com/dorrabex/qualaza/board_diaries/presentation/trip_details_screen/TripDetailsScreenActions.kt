/*
 * Defines the closed set of user actions the trip details screen sends to its action handler.
 */
package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI

sealed interface TripDetailsScreenActions {
    data object OnAnalyzePerformanceClick: TripDetailsScreenActions
    data object OnGoBack : TripDetailsScreenActions
    data class OnVideoClick(val memory: MemoryVideoUI) : TripDetailsScreenActions
}
