/*
 * Applies safe-drawing padding only for the part of the bottom inset that overlaps the composable.
 * The measured gap to the root's bottom edge is held in state and consumed from the insets before
 * safeDrawingPadding runs.
 */
package qualaza.lamborghini.widgets.composables.modifiers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity

/**
 * [Modifier.positionAwareSafeDrawingPadding] padding values before consuming wrapping the bottom
 * */
internal fun Modifier.positionAwareSafeDrawingPadding(): Modifier = composed {
    // Starts at 0, so the full bottom inset is padded until a position is reported.
    val bottomPadding = remember { mutableIntStateOf(0) }

    val modifier = this.onGloballyPositioned { layoutCoordinates ->
        val location: Offset = layoutCoordinates.positionInWindow()
        // Gap below the element in pixels, truncated: root height 2000, top 1500 and height 400
        // give 100.
        with(layoutCoordinates) {
            // Composable item is wrapping bottom part
            bottomPadding.intValue = (
                    findRootCoordinates().size.height
                            - (location.y.plus(size.height))).toInt()
        }
    }

    modifier
        .consumeWindowInsets(
            PaddingValues(
                bottom = with(LocalDensity.current) {
                    // Reading the state here recomposes when the gap changes. With a 120px inset
                    // and a 100px gap, 20px of padding remains.
                    bottomPadding.intValue.toDp()
                }
            )
        )
        .safeDrawingPadding()
}
