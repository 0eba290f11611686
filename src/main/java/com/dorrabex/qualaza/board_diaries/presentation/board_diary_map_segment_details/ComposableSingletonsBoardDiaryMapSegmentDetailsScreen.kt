/*
 * Holds two composable lambdas as fixed object fields. One draws a translated title, and the other
 * shows the details screen with a default state and an empty event callback.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object ComposableSingletonsBoardDiaryMapSegmentDetailsScreen {
    /**
     * The label colour always comes from the dark component theme, whatever theme is active around
     * it.
     */
    internal val lambda_1740327549: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("trip_segments_map_title"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body1.regular
        )
    }
    internal val lambda_708760765: @Composable () -> Unit = {
        BoardDiaryMapSegmentDetailsScreen(
            BoardDiaryMapSegmentDetailsScreenState(),
            {}
        )
    }
}
