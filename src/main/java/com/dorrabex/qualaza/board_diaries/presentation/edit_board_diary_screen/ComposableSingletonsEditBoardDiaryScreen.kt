package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

import androidx.compose.runtime.Composable

/**
 * Holds one composable lambda that renders the edit screen with sample state.
 */
object ComposableSingletonsEditBoardDiaryScreen {
    // Sample screen content with two placeholder tags and a no-op action handler
    val lambda: @Composable () -> Unit = {
        EditBoardDiaryScreen(
            state = EditBoardDiaryState(
                customizedTags = listOf("tag1", "tag2")
            ),
            onAction = {}
        )
    }
}
