/*
 * Bundles a background's color, optional rounded shape and padding; by default it is transparent,
 * has no shape and has zero padding.
 */
package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

data class BackgroundConfig(
    val color: Color = Color.Transparent,
    val shape: RoundedCornerShape? = null,
    val padding: PaddingValues = PaddingValues(0.dp)
)
