/*
 * Immutable state of the board diary editing screen: loading flags, the diary being edited, its
 * tags, the new-tag input text, a checkbox flag and the length unit.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

data class EditBoardDiaryState(
  val isLoading: Boolean = false,
  val isScreenLoading: Boolean = false,
  val isBoardDiaryLoading: Boolean = false,
  val isEditing: Boolean = false,
  val boardDiary: DetailedBoardDiaryUI? = null,
  val tags: List<String> = emptyList(),
  val addNewTagText: String = "",
  val isIncludeRecordedMemoriesChecked: Boolean = false,
  val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
)
