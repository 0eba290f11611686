package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details.components

import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by the map card preview.
 */
internal object BoardDiaryDetailsMapCardComposableSingletons {
  // Empty map area for the preview
  val mapCardContent: @Composable () -> Unit = {
  }

/**
 * Preview with fixed sample text and segments shown; the map slot gets an empty lambda, so no map
 * renders.
 */
val mapCardPreview: @Composable () -> Unit = @Composable {
    BoardDiaryDetailsMapCard(
        segmentsVisible = true,
        segmentsNames = listOf("tag1","tag2"),
        duration = "DURATION",
        routeName = "TOUR OF MADRID",
        date = "04 APRIL 2025",
        mapArea = mapCardContent
    )
}
}
