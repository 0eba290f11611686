/*
 * Holds a label's required text and size, with style and color left null unless given.
 */
package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

data class LabelConfig(
    val text: String,
    val size: TextUnit,
    val style: LabelStyle? = null,
    val color: Color? = null
)
