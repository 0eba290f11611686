/*
 * Defines the actions the segment details screen can send: go back, pick one segment by its index,
 * or show all segments.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details

internal sealed interface BoardDiaryMapSegmentDetailsScreenActions {

    data object OnGoBackClick : BoardDiaryMapSegmentDetailsScreenActions
    data class OnSegmentClick(val index: Int) : BoardDiaryMapSegmentDetailsScreenActions
    data object OnAllSegmentsClick : BoardDiaryMapSegmentDetailsScreenActions
}
