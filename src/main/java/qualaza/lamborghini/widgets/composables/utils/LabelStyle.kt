/*
 * Describes label text styling; lineHeight is the only nullable field, and font is an Int resource
 * defaulting to roboto_regular with normal weight and style.
 */
package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import qualaza.lamborghini.R

data class LabelStyle(
    val lineHeight: TextUnit? = null,
    val font: Int = R.font.roboto_regular,
    val weight: FontWeight = FontWeight.Normal,
    val fontType: FontStyle = FontStyle.Normal
)
