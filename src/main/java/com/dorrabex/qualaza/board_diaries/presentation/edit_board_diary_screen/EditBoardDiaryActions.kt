/*
 * Defines the closed set of user actions the edit board diary screen can emit, from text edits and
 * toggles to tag, trip, photo, delete, cancel and save requests. Because the interface is sealed,
 * a `when` over these actions can be exhaustive, so adding a new case makes every such handler
 * cover it.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiaryTagStatus

sealed interface EditBoardDiaryActions {
    data class OnTitleTextFieldValueChange(val newTitle: String): EditBoardDiaryActions
    data class OnNotesTextFieldValueChange(val newText: String): EditBoardDiaryActions
    data object OnIncludeRecordedMomentsToggleChange: EditBoardDiaryActions
    data class OnTagClick(val status: BoardDiaryTagStatus, val tag: String): EditBoardDiaryActions
    data object OnAddNewTagClick: EditBoardDiaryActions
    data class OnAddNewTagTextValueChange(val newValue: String): EditBoardDiaryActions
    data class OnRemoveTripFromTheList(val id: String): EditBoardDiaryActions
    data object OnAddOtherSegmentsClick: EditBoardDiaryActions
    data object OnAddPhotoClick: EditBoardDiaryActions
    /**
     * Photos are identified by an Int index, while trips are removed by a String id.
     */
    data class OnPhotoClick(val index: Int): EditBoardDiaryActions
    data class OnDeletePhotoClick(val index: Int): EditBoardDiaryActions
    data object OnDeleteBoardDiaryClick: EditBoardDiaryActions
    data object OnCancelClick: EditBoardDiaryActions
    data object OnSaveBoardDiaryClick: EditBoardDiaryActions
}
