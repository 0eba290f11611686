/*
 * A closed set of user-guide sheet actions, whose only action closes the guide.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.user_guide

sealed interface BoardDiariesUserGuideBottomSheetActions {
    data object OnCloseGuideClick : BoardDiariesUserGuideBottomSheetActions
}
