/*
 * Partially updates the segment details state held in a MutableStateFlow, copying only the fields
 * the caller passes. A null argument means "keep the current value", so this helper cannot set
 * boardDiaryDetails or selectedSegmentIndex back to null.
 */
@file:JvmName("BoardDiaryMapSegmentDetailsScreenStateKt")

package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryMapVideo
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Example: starting from the defaults, update(isAllSegmentsPressed = false, selectedSegmentIndex =
 * 2) gives false and 2, and every other field stays the same.
 */
internal fun MutableStateFlow<BoardDiaryMapSegmentDetailsScreenState>.update(
    routeCoordinates: List<LatLng>? = null,
    memoriesVideos: List<MemoryMapVideo>? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isAllSegmentsPressed: Boolean? = null,
    boardDiaryDetails: DetailedBoardDiaryUI? = null,
    selectedSegmentIndex: Int? = null
) {
    // This call passes a lambda, so it resolves to the kotlinx.coroutines update rather than this
    // extension. That update applies the copy atomically and may run it again if another writer
    // changes the value first.
    update { state ->
        state.copy(
            // update only the values that are not null
            routeCoordinates = routeCoordinates ?: state.routeCoordinates,
            memoriesVideos = memoriesVideos ?: state.memoriesVideos,
            lengthMeasurementSystem = lengthMeasurementSystem ?: state.lengthMeasurementSystem,
            isAllSegmentsPressed = isAllSegmentsPressed ?: state.isAllSegmentsPressed,
            boardDiaryDetails = boardDiaryDetails ?: state.boardDiaryDetails,
            selectedSegmentIndex = selectedSegmentIndex ?: state.selectedSegmentIndex
        )
    }
}
