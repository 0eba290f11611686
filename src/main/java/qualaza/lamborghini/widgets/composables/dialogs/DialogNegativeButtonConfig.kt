/*
 * Bundles a negative button's label, style, optional border color and top margin.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import qualaza.lamborghini.widgets.composables.LamboButtonStyle

/**
 * Calling it with no arguments gives label "no" and OUTLINED_WHITE style.
 */
data class DialogNegativeButtonConfig(
    val label: String = "no",
    val style: LamboButtonStyle = LamboButtonStyle.OUTLINED_WHITE,
    val borderColor: Color? = null,
    val marginTop: Dp = 16.dp,
)
