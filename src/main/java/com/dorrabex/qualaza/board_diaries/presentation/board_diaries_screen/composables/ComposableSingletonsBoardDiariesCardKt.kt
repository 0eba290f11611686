/*
 * Holds one shared composable lambda that draws BoardDiariesCard with fixed sample values, so
 * every use gets the same instance.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$BoardDiariesCardKt` {

    // Sample board diary card filled with fixed demo values.
    internal val `lambda$1653965092`: @Composable (() -> Unit) =
        @Composable {
            // Arguments are passed by position: tags, then text values, an empty string, true, and
            // a no-op callback.
            BoardDiariesCard(
                listOf("ROAD", "SUMMER", "PARIS"),
                "OCT 16 2025",
                "PARIS TOUR",
                "75 min",
                "189 km",
                "176 km",
                "201 km",
                "",
                true,
                { }
            )
        }

}
