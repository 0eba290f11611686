package com.dorrabex.qualaza.telemetries.presentation.widgets

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.snapTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * A swipeable list item that reveals a delete action when swiped to the left.
 *
 * This composable uses a horizontally draggable surface to reveal a hidden action button
 * behind the main content. The swipe behavior is anchored, meaning the surface will
 * snap to a predefined open (`Swiped`) or closed (`Settled`) position based on the final
 * swipe velocity and offset.
 *
 * The layout consists of two layers:
 * 1. The background/revealed content (the delete button).
 * 2. The foreground/draggable content provided by the `content` slot.
 *
 * @param onDelete The callback to be invoked when the revealed delete button is clicked.
 * @param modifier The modifier to be applied to the root layout of the composable.
 * @param revealWidth The width of the revealed delete action area. Defaults to 80.dp.
 * @param cardBackgroundColor The background color of the foreground content card.
 * @param backgroundColor The background color of the revealed delete action area.
 * @param closeOnClick If true, tapping the revealed content will also snap the card
 * back to its closed position in addition to the [onDelete] callback.
 * @param cornerShape The shape used to clip the root layout and the foreground card.
 * @param content The composable content to be displayed in the foreground.
 */
@Composable
fun SwipeToReveal(
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    revealWidth: Dp = 80.dp,
    cardBackgroundColor: Color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active1,
    backgroundColor: Color = Color.Red,
    closeOnClick: Boolean = true,
    cornerShape: RoundedCornerShape = RoundedCornerShape(Tokens.borders.radius2),
    content: @Composable () -> Unit
) {
    // Anchors are in pixels, so the width is converted with the current density.
    val revealWidthPx = with(LocalDensity.current) { revealWidth.toPx() }
    val scope = rememberCoroutineScope()

    // Remembered without keys, so the drag position survives recomposition; anchors are set
    // separately below.
    val state = remember {
        AnchoredDraggableState(initialValue = DragValue.Settled)
    }

    // Keep the anchors in sync with the current revealWidthPx.
    SideEffect {
        // SideEffect runs after every successful composition, so a new revealWidth or density
        // moves the Swiped anchor while the current DragValue is kept.
        state.updateAnchors(
            DraggableAnchors {
                DragValue.Settled at 0f
                // Negative because the card slides left to uncover the action strip on the right.
                DragValue.Swiped at -revealWidthPx
            }
        )
    }

    // A release past half the anchor distance snaps to the nearer target: with 80.dp at density 2,
    // 160px apart, letting go beyond 80px opens the card.
    val flingBehavior = AnchoredDraggableDefaults.flingBehavior(
        state = state,
        positionalThreshold = { totalDistance -> totalDistance * 0.5f },
        animationSpec = tween()
    )

    // Clipping keeps the card inside the rounded bounds while it is offset to the left.
    Box(
        modifier = modifier
            .clip(cornerShape)
            .clipToBounds()
    ) {
        // Background area revealed behind the content.
        Box(
            modifier = Modifier
                .matchParentSize()
                .width(revealWidth)
                .fillMaxHeight()
                .background(backgroundColor)
                .clickable {
                    if (closeOnClick) {
                        // snapTo jumps without animation; it is launched, so onDelete runs right
                        // away and does not wait for the card to close.
                        scope.launch {
                            state.snapTo(DragValue.Settled)
                        }
                    }
                    onDelete()
                },
            contentAlignment = Alignment.Center
        ) {
            // Aligned to the end so the icon sits in the strip the card uncovers.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(Tokens.paddings.p2), // Padding for the icon
                tint = Color.White
            )
        }

        // Draggable foreground content (the "card").
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset {
                    // Calculate the current horizontal offset.
                    val currentOffset = state.offset.takeIf { !it.isNaN() }
                    // state.offset is NaN until the first anchors are applied, and roundToInt
                    // throws on NaN, so the card is drawn at 0 (closed) until then.
                    IntOffset(
                        x = currentOffset?.roundToInt() ?: 0,
                        y = 0
                    )
                }
                .anchoredDraggable(
                    state = state,
                    orientation = Orientation.Horizontal,
                    flingBehavior = flingBehavior
                )
                .clip(cornerShape)
                .background(cardBackgroundColor)
        ) {
            // Declared after the action area, so it draws on top and hides it while settled.
            content()
        }
    }
}

@PreviewLightDark
@Composable
fun SwipeToRevealPreview(

) {
    SwipeToReveal(
        onDelete = {},
        revealWidth = 80.dp,
        backgroundColor = Color.Red,
    ) {}
}
