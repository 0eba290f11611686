/*
 * Pairs an Int drawable with optional size, padding and tint, each null unless given.
 */
package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

data class IconConfig(val drawable: Int, val size: DpSize? = null, val padding: PaddingValues? = null, val tint: Color? = null)
