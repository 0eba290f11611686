/*
 * Wraps an icon in a tappable box that reacts to taps and to an optional long press, with no
 * ripple or press highlight. The box takes the icon's padding and size, defaulting to no padding
 * and 20 by 20 dp. The inner icon then fills that box with its padding zeroed, so the padding is
 * not applied twice.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.utils.IconConfig

@Composable
fun LamboIconButtonComposable(
    icon: IconConfig,
    modifier: Modifier = Modifier,
    onLongPress: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // Padding comes before size and click handling in the chain, so the touch target is only the
    // sized area. For example, a 20 dp square with 4 dp padding takes 28 dp of layout but responds
    // to touches only in the inner 20 dp. The remembered interaction source lasts across
    // recompositions.
    Box(
        modifier = modifier
            .padding(icon.padding ?: PaddingValues(0.dp))
            .size(icon.size ?: DpSize(20.dp, 20.dp))
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = onLongPress,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        LamboIconComposable(
            icon = icon.copy(padding = PaddingValues(0.dp)),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
