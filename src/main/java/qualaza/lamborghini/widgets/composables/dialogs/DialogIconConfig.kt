/*
 * Describes the dialog's icon: its drawable, size, top margin (read only by the portrait layout),
 * padding and optional tint.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

data class DialogIconConfig(
    @DrawableRes val drawable: Int,
    val size: DpSize,
    val marginTop: Dp = 16.dp,
    val padding: PaddingValues = PaddingValues(0.dp),
    val tint: Color? = null
)
