/*
 * Groups an optional line height with a font resource id, weight and style, defaulting to Roboto
 * regular with normal weight and style.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import qualaza.lamborghini.R

internal data class LamboTextStyle(
    val lineHeight: TextUnit? = null,
    val font: Int = R.font.roboto_regular,
    val weight: FontWeight = FontWeight.Normal,
    val fontType: FontStyle = FontStyle.Normal
)
