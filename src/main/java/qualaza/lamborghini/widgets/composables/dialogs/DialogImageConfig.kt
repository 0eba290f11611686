/*
 * Declares the content scale and top margin a dialog image configuration exposes.
 */
package qualaza.lamborghini.widgets.composables.dialogs

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

interface DialogImageConfig {
    val contentScale: ContentScale
    val marginTop: Dp
}
