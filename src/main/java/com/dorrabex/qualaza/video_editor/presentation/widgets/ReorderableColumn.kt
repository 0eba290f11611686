/*
 * Makes one list item draggable after a long press, moving at most one slot per drag. While the
 * finger moves, the item is shifted by the accumulated drag and drawn above its neighbours with a
 * shadow. On release, if the drag passed the threshold along an allowed axis, it calls onMove with
 * the adjacent index and then animates back to zero. Three remembered values hold this item's
 * state: the rendered offset, the summed raw drag and the dragging flag.
 */
package com.dorrabex.qualaza.video_editor.presentation.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun Modifier.reorderableItemOnRelease(
    index: Int,
    totalItems: Int,
    scope: CoroutineScope,
    onMove: (from: Int, to: Int) -> Unit,
    dragDirection: DragDirection = DragDirection.VERTICAL,
    thresholdDp: Dp = 80.dp,    // how far you need to drag to trigger a swap
): Modifier {
    // Holds the offset that is actually drawn. It snaps to the finger during a drag and is
    // animated back to zero on release or cancel.
    val animOffset = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    val density = LocalDensity.current
    // Sums the raw drag deltas since onDragStart reset it. The swap decision reads this value
    // rather than animOffset, so the threshold is measured against the finger's full travel, not
    // the on-screen position.
    val accumulatedDrag = remember { mutableStateOf(Offset.Zero) }
    val isDragging = remember { mutableStateOf(false) }

    return this
        .graphicsLayer {
            translationX = animOffset.value.x
            translationY = animOffset.value.y
            // The shadow and the zIndex both read isDragging, so the lifted item draws over its
            // siblings only while it is held.
            shadowElevation = if (isDragging.value) 8.dp.toPx() else 0f
        }
        .zIndex(if (isDragging.value) 1f else 0f)
        .pointerInput(index, totalItems) {
            // The pointerInput keys are index and totalItems, so the detector restarts when this
            // item's position or the list size changes, and onDragEnd reports moves from the
            // current slot.
            detectDragGesturesAfterLongPress(
                onDragStart = {
                    accumulatedDrag.value = Offset.Zero
                    isDragging.value = true
                },
                onDrag = { change, dragAmount ->
                    change.consume()
                    accumulatedDrag.value = accumulatedDrag.value + dragAmount

                    // always follow finger in real time
                    val target = when (dragDirection) {
                        // Only the allowed axis is kept: a drag of (30, 120) in VERTICAL mode
                        // renders as (0, 120).
                        DragDirection.VERTICAL   -> Offset(0f, accumulatedDrag.value.y)
                        DragDirection.HORIZONTAL -> Offset(accumulatedDrag.value.x, 0f)
                        DragDirection.BOTH       -> accumulatedDrag.value
                    }
                    scope.launch { animOffset.snapTo(target) }
                },
                onDragEnd = {
                    val thresholdPx = with(density) { thresholdDp.toPx() }
                    val drag = accumulatedDrag.value
                    var moved = false

                    // only swap on release if threshold is crossed
                    if (dragDirection == DragDirection.VERTICAL || dragDirection == DragDirection.BOTH) {
                        // Worked example: 80dp at density 2 gives 160px, so drag.y = 200 at index
                        // 2 of 5 calls onMove(2, 3). At index 4, the last slot, nothing moves.
                        if (drag.y > thresholdPx && index < totalItems - 1) {
                            onMove(index, index + 1)
                            moved = true
                        } else if (drag.y < -thresholdPx && index > 0) {
                            onMove(index, index - 1)
                            moved = true
                        }
                    }
                    if (!moved && (dragDirection == DragDirection.HORIZONTAL || dragDirection == DragDirection.BOTH)) {
                        // A rightward drag maps to the next index, just as a downward drag does.
                        if (drag.x > thresholdPx && index < totalItems - 1) {
                            onMove(index, index + 1)
                        } else if (drag.x < -thresholdPx && index > 0) {
                            onMove(index, index - 1)
                        }
                    }

                    // animate back to neutral
                    scope.launch { animOffset.animateTo(Offset.Zero, tween(200)) }
                    isDragging.value = false
                },
                onDragCancel = {
                    scope.launch { animOffset.animateTo(Offset.Zero, tween(200)) }
                    isDragging.value = false
                }
            )
        }
}
