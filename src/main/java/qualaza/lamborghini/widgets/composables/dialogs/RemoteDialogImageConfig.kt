/*
 * Describes a dialog image given as a string source, passed on to the image composable unchanged,
 * with the same default scale and top margin.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class RemoteDialogImageConfig(
    val remoteImageSrc: String,
    override val contentScale: ContentScale = ContentScale.FillWidth,
    override val marginTop: Dp = 16.dp,
) : DialogImageConfig
