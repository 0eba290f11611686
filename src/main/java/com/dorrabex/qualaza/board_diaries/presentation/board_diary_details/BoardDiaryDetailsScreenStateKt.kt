/*
 * Lets callers change several fields of the screen state in one call, naming only those that
 * change while the others keep their current values.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Atomically updates the state, replacing only the fields that are passed as non-null.
 */
fun MutableStateFlow<BoardDiaryDetailsScreenState>.update(

    boardDiary: DetailedBoardDiaryUI? = null,
    carImage: String? = null,
    carLogo: String? = null,
    hexColor: Long? = null,

    areSegmentsExpanded: Boolean? = null,
    shouldTakeMapSnapshot: Boolean? = null,
    isLoading: Boolean? = null
) {
    // A null argument keeps the current value, so a nullable field can't be cleared back to null
    // this way, but false still replaces true. For example, update(isLoading = false) changes only
    // isLoading. The library update reruns this copy if another writer changed the state in the
    // meantime.
    this.update { it ->
        it.copy(
            boardDiary = boardDiary ?: it.boardDiary,
            carImage = carImage ?: it.carImage,
            carLogo = carLogo ?: it.carLogo,
            hexColor = hexColor ?: it.hexColor,
            areSegmentsExpanded = areSegmentsExpanded ?: it.areSegmentsExpanded,
            shouldTakeMapSnapshot = shouldTakeMapSnapshot ?: it.shouldTakeMapSnapshot,
            isLoading = isLoading ?: it.isLoading
        )
    }
}
