// Stand-in for the swipe support of androidx.wear.compose.material, which the served versions do
// not make public. Only what the design system's quick actions call: a state holding the anchor it
// rests on and the current offset, animateTo, a fractional threshold, and a drag modifier that
// moves the offset between the anchors and, when the drag stops, settles on the anchor the drag
// has passed the threshold towards, or back on the one it started from.
package androidx.wear.compose.material

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlin.math.abs

interface ThresholdConfig {
    fun Density.computeThreshold(fromValue: Float, toValue: Float): Float
}

data class FractionalThreshold(private val fraction: Float) : ThresholdConfig {
    override fun Density.computeThreshold(fromValue: Float, toValue: Float): Float =
        fromValue + (toValue - fromValue) * fraction
}

class SwipeableState<T>(initialValue: T) {
    var currentValue: T by mutableStateOf(initialValue)
        private set
    private val offsetState = mutableFloatStateOf(0f)
    val offset: State<Float> get() = offsetState

    internal var anchors: Map<Float, T> = emptyMap()
        set(value) {
            if (field.isEmpty()) anchorOf(currentValue, value)?.let { offsetState.floatValue = it }
            field = value
        }

    private fun anchorOf(value: T, anchors: Map<Float, T> = this.anchors): Float? =
        anchors.entries.firstOrNull { it.value == value }?.key

    internal fun dragBy(delta: Float) {
        val min = anchors.keys.minOrNull() ?: return
        val max = anchors.keys.max()
        offsetState.floatValue = (offsetState.floatValue + delta).coerceIn(min, max)
    }

    suspend fun animateTo(targetValue: T) {
        val target = anchorOf(targetValue) ?: return
        animate(offsetState.floatValue, target) { value, _ -> offsetState.floatValue = value }
        currentValue = targetValue
    }

    internal suspend fun settle(thresholds: (T, T) -> ThresholdConfig, density: Density) {
        val from = anchorOf(currentValue) ?: return
        val offset = offsetState.floatValue
        val to = anchors.keys.filter { if (offset > from) it > from else it < from }.minByOrNull { abs(it - from) }
        val passed = to != null && with(thresholds(currentValue, anchors.getValue(to))) {
            abs(offset - from) >= abs(density.computeThreshold(from, to) - from)
        }
        animateTo(anchors.getValue(if (passed) to!! else from))
    }
}

@Composable
fun <T> rememberSwipeableState(initialValue: T): SwipeableState<T> = remember { SwipeableState(initialValue) }

fun <T> Modifier.swipeable(
    state: SwipeableState<T>,
    anchors: Map<Float, T>,
    orientation: Orientation,
    enabled: Boolean = true,
    thresholds: (from: T, to: T) -> ThresholdConfig = { _, _ -> FractionalThreshold(0.5f) },
): Modifier = composed {
    state.anchors = anchors
    val density = LocalDensity.current
    draggable(
        state = rememberDraggableState { state.dragBy(it) },
        orientation = orientation,
        enabled = enabled,
        onDragStopped = { state.settle(thresholds, density) },
    )
}
