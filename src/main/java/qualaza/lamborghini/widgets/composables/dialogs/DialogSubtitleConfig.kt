/*
 * Bundles a dialog subtitle's text with its size, label style, color and top margin.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * Only text is required; every other field, such as the 8 dp top margin, has a default.
 */
data class DialogSubtitleConfig(
    val text: String,
    val size: TextUnit = 14.sp,
    val style: LabelStyle = LabelStyle(20.sp),
    val color: Color = LamboColors.Grey,
    val marginTop: Dp = 8.dp,
)
