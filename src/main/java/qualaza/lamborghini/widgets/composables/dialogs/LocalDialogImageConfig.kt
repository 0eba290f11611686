/*
 * Describes a dialog image taken from a drawable resource, scaled by default to fill the width and
 * placed 16.dp below the content above it.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class LocalDialogImageConfig(
    @DrawableRes val source: Int,
    override val contentScale: ContentScale = ContentScale.FillWidth,
    override val marginTop: Dp = 16.dp,
) : DialogImageConfig
