/*
 * Holds a drawable resource id, its display size, and a horizontal offset that defaults to zero.
 */
package qualaza.lamborghini.widgets.composables

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

data class SliderIcon(
    @DrawableRes val drawable: Int, val size: DpSize, val horizontalOffset: Dp = 0.dp
)
