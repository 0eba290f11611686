/*
 * Extension functions that change a MutableStateFlow of EditBoardDiaryState. startLoading and
 * stopLoading only set isLoading, through update. update copies the current state, replaces just
 * the fields passed as non-null, and publishes the copy with a compare-and-set retry loop, so
 * changes from concurrent writers are not lost.
 */
@file:JvmName("EditBoardDiaryStateKt")

package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow

fun MutableStateFlow<EditBoardDiaryState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<EditBoardDiaryState>.stopLoading() {
    update(isLoading = false)
}

/**
 * Null means keep the current value, so this function cannot set boardDiary back to null; for
 * example, update(tags = listOf("a")) leaves every other field unchanged.
 */
fun MutableStateFlow<EditBoardDiaryState>.update(
    boardDiary: DetailedBoardDiaryUI? = null,
    tags: List<String>? = null,
    addNewTagText: String? = null,
    isBoardDiaryLoading: Boolean? = null,
    isIncludeRecordedMemoriesChecked: Boolean? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isLoading: Boolean? = null,
    isEditing: Boolean? = null,
    isScreenLoading: Boolean? = null,
) {
    while (true) {
        val current: EditBoardDiaryState = value
        val updatedState: EditBoardDiaryState = current.copy(
            boardDiary = boardDiary ?: current.boardDiary,
            tags = tags ?: current.tags,
            isBoardDiaryLoading = isBoardDiaryLoading ?: current.isBoardDiaryLoading,
            addNewTagText = addNewTagText ?: current.addNewTagText,
            isIncludeRecordedMemoriesChecked = isIncludeRecordedMemoriesChecked ?: current.isIncludeRecordedMemoriesChecked,
            lengthMeasurementSystem = lengthMeasurementSystem ?: current.lengthMeasurementSystem,
            isLoading = isLoading ?: current.isLoading,
            isEditing = isEditing ?: current.isEditing,
            isScreenLoading = isScreenLoading ?: current.isScreenLoading,
        )
        // This fails if value changed after it was read; the loop then rereads the state and
        // rebuilds the copy from the newer value.
        if (compareAndSet(current, updatedState)) {
            break
        }
    }
}
