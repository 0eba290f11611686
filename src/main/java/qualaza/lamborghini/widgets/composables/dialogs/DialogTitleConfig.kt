/*
 * Bundles a dialog title's text, size, label style, color and top margin; its defaults are larger
 * than the subtitle's.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Only text is required; the default style uses the roboto_bold font resource.
 */
data class DialogTitleConfig(
    val text: String,
    val size: TextUnit = 32.sp,
    val style: LabelStyle = LabelStyle(36.sp, R.font.roboto_bold),
    val color: Color = LamboColors.TextColor,
    val marginTop: Dp = 24.dp,
)
