/*
 * Holds two shared composable lambdas for the new board diary bottom sheet. One is its content
 * with a fresh default state and no action handling. The other is a close icon.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$NewBoardDiaryBottomSheetKt` {

    // Bottom sheet content with the default state and no action handling.
    internal val `lambda$-621804663`: @Composable (() -> Unit) =
        @Composable {
            // The default state has empty start and end dates, with the video switch and continue
            // button off. The empty trailing lambda discards every NewBoardDiaryBottomSheetActions
            // event.
            NewBoardDiaryBottomSheetContent(NewBoardDiaryBottomSheetState()) { }
        }

    // Close icon tinted with the light theme interactive colour.
    internal val `lambda$-485710222`: @Composable (() -> Unit) =
        @Composable {
            // The tint always comes from the LIGHT ComponentTheme scheme, not from the theme the
            // caller uses.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }

}
