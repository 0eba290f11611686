/*
 * Helpers that change a screen-state flow: the general update copies only its non-null arguments
 * into the current state, and startLoading and stopLoading change only isLoading.
 */
@file:JvmName("BoardDiariesScreenStateKt")

package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiariesTabBarElements
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null means keep the current value, so update(isLoading = false) leaves the list, tab and other
 * fields unchanged.
 */
fun MutableStateFlow<BoardDiariesScreenState>.update(
    isLoading: Boolean? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    boardDiariesList: List<BoardDiaryUI>? = null,
    selectedTabBarItem: BoardDiariesTabBarElements? = null,
    isHuracan: Boolean? = null
) {
    // This resolves to the kotlinx lambda update, which reruns the copy if another writer changed
    // the state first, so concurrent partial updates are not lost.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            lengthMeasurementSystem = lengthMeasurementSystem ?: state.lengthMeasurementSystem,
            boardDiariesList = boardDiariesList ?: state.boardDiariesList,
            selectedTabBarItem = selectedTabBarItem ?: state.selectedTabBarItem,
            isHuracan = isHuracan ?: state.isHuracan
        )
    }
}

fun MutableStateFlow<BoardDiariesScreenState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<BoardDiariesScreenState>.stopLoading() {
    update(isLoading = false)
}
