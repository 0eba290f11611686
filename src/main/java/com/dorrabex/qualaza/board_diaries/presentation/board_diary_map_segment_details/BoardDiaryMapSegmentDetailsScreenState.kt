/*
 * Holds the immutable UI state for the map segment details screen: route points, memory videos,
 * length units, diary details and which segment view is active. By default the screen is empty,
 * with all segments shown and no segment selected.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryMapVideo
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

internal data class BoardDiaryMapSegmentDetailsScreenState(
    val routeCoordinates: List<LatLng> = emptyList(),
    val memoriesVideos: List<MemoryMapVideo> = emptyList(),
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val isAllSegmentsPressed: Boolean = true,
    val boardDiaryDetails: DetailedBoardDiaryUI? = null,
    val selectedSegmentIndex: Int? = null
)
