/*
 * Bundles a positive button's label, style, optional border color and top margin.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import qualaza.lamborghini.widgets.composables.LamboButtonStyle

/**
 * Defaults give label "yes", BLACK style and a 16 dp margin.
 */
data class DialogPositiveButtonConfig(
    val label: String = "yes",
    val style: LamboButtonStyle = LamboButtonStyle.BLACK,
    val borderColor: Color? = null,
    val marginTop: Dp = 16.dp,
)
