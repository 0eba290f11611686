/*
 * Shows a full-width panel that slides down from the top edge while isVisible is true, with
 * rounded bottom corners and a dark gradient behind the caller's content. When isDismissable, a 35
 * dp strip below the content can be dragged upward. The drag moves the panel through the shared
 * offsetY, and once that offset reaches 200 px upward, onDismiss is called once. The panel leaves
 * only when isVisible turns false.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.ranges.coerceAtMost

/** Distance in pixels the user must drag the sheet to trigger onDismiss */
private const val DISMISS_THRESHOLD_PX = 200f

@Composable
fun LamboTopSheet(
        isVisible: Boolean,
        onDismiss: () -> Unit,
        isDismissable: Boolean = true,
        content: @Composable () -> Unit
) {
    // Drag offset in pixels, applied as translationY. It stays at or below 0, so the panel only
    // moves up from its rest place.
    val offsetY = remember { Animatable(0f) }
    // Makes onDismiss fire once per showing while the offset keeps changing past the threshold. It
    // is cleared only when isVisible becomes true again.
    var isOnDismissOnProgress by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Reruns on each show, so a panel dismissed by drag does not reappear still shifted up and
    // unable to call onDismiss again.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            isOnDismissOnProgress = false
            // Reset drag offset whenever the sheet becomes visible
            offsetY.snapTo(0f)
        }
    }

    if (isDismissable) {
        // Restarts on every offset change, so the check fires as the drag crosses the threshold
        // rather than on release. For example, an offset of -180 plus a delta of -30 gives -210,
        // which is at least 200 in size, so onDismiss runs.
        LaunchedEffect(offsetY.value) {
            if (abs(offsetY.value) >= DISMISS_THRESHOLD_PX && !isOnDismissOnProgress) {
                isOnDismissOnProgress = true
                onDismiss()
            }
        }
    }

    // Enter and exit use the panel's negative full height, so it slides in from above the top edge
    // and leaves the same way.
    AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.fillMaxWidth(),
            enter = slideInVertically(initialOffsetY = { fullHeight -> -fullHeight }),
            exit = slideOutVertically(targetOffsetY = { fullHeight -> -fullHeight })
    ) {
        val shape =
                RoundedCornerShape(
                        bottomEnd = Tokens.borders.radius4,
                        bottomStart = Tokens.borders.radius4
                )

        // Moving the panel through graphicsLayer shifts what is drawn without changing layout.
        // Clip comes before background so the gradient follows the rounded corners.
        val modifier =
                Modifier.graphicsLayer { translationY = offsetY.value }
                        .clip(shape)
                        .fillMaxWidth()
                        .background(
                                Brush.verticalGradient(
                                        listOf(
                                                Tokens.colorSchemeThemed(ComponentTheme.DARK)
                                                        .onSurface
                                                        .base10,
                                                Tokens.colorSchemeThemed(ComponentTheme.DARK)
                                                        .onSurface
                                                        .base9
                                        )
                                )
                        )

        Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            content()

            if (isDismissable) {
                // Each delta is added to the offset and capped at 0. For example, at -10 a
                // downward delta of 30 gives 20, which becomes 0. snapTo suspends, hence the
                // launch on the remembered scope.
                val dragState =
                        rememberDraggableState { delta ->
                            val newValue = (offsetY.value + delta).coerceAtMost(0f)
                            scope.launch { offsetY.snapTo(newValue) }
                        }
                // An empty box that acts only as the drag handle, placed below the caller's
                // content.
                BoxWithConstraints(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .height(35.dp)
                                        .draggable(
                                                state = dragState,
                                                orientation = Orientation.Vertical,
                                                onDragStopped = { velocity ->
                                                    val shouldDismiss =
                                                            abs(offsetY.value) >=
                                                                    DISMISS_THRESHOLD_PX
                                                    launch {
                                                        // Below the threshold, the panel springs back to 0
                                                        // with a 0.5 damping ratio. At or past it, the
                                                        // offset stays until the next showing resets it.
                                                        if (!shouldDismiss) {
                                                            offsetY.animateTo(
                                                                    0f,
                                                                    spring(dampingRatio = 0.5f)
                                                            )
                                                        }
                                                    }
                                                }
                                        ),
                        contentAlignment = Alignment.Center
                ) {}
            }
        }
    }
}
