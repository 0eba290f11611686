/*
 * Holds one composable lambda, created once in this object, that draws a HexagonalThumb sized 28
 * dp by 3 dp with 0 dp stroke width.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.slider.HexagonalThumb

internal object `ComposableSingletons$ModalTemperatureKt` {
    val `lambda-1`: @Composable () -> Unit = { ->
        HexagonalThumb(
            strokeWidth = 0.dp,
            width = 28.dp,
            height = 3.dp
        )
    }
}
