package qualaza.lamborghini.widgets.composables.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Call when we want to make item components like [Text] and [Icon] which is clickable but without noticeable.
 *
 * @param onClick component will handle click
 * */
internal
/**
 * A null indication removes the ripple and press highlight. The remembered source stays the same
 * across recompositions.
 */
fun Modifier.noClickableEffect(onClick: () -> Unit) = composed {
    val mutableInteractionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = mutableInteractionSource,
        indication = null,
        onClick = { onClick() }
    )
}
