/*
 * Immutable snapshot of what the board diaries screen shows; every field has a default, so a fresh
 * state starts loading with an empty list, the LIST tab and the INTERNATIONAL measurement system.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiariesTabBarElements
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

data class BoardDiariesScreenState(
    val isLoading: Boolean = true,
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val boardDiariesList: List<BoardDiaryUI> = emptyList(),
    val selectedTabBarItem: BoardDiariesTabBarElements = BoardDiariesTabBarElements.LIST,
    val isHuracan: Boolean = false
)
