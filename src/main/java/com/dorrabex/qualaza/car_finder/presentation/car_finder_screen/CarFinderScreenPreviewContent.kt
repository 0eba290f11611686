/*
 * Renders CarFinderScreen with a fixed, non-loading sample state and a no-op action handler, so
 * the screen can be previewed without real data.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.domain.local.Distance

@Composable
fun CarFinderScreenPreviewContent() {

    CarFinderScreen(
        state = CarFinderScreenState(
            isLoading = false,
            address = "Via Esempio, 1, 00000 Città Esempio, XX",
            distance = Distance(15000F)
        ),
        onAction = {}
    )

}
