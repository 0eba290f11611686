/*
 * Holds two prebuilt composable thumb lambdas: the default thumb, and a hexagonal thumb with no
 * elevation, 28 dp wide, with a 3 dp stroke.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsImprovedSliderKt {
  internal val lambda_1: @Composable () -> Unit = {
    DefaultThumb()
  }

  internal val lambda_2: @Composable () -> Unit = {
    HexagonalThumb(
        elevation = 0.dp,
        width = 28.dp,
        strokeWidth = 3.dp)
  }
}
