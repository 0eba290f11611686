/*
 * Fades, slides and scales the content together toward shown or hidden targets whenever visible
 * changes. All three animations use the same tween duration, so they start and finish together.
 * The values are applied in graphicsLayer, which changes drawing only, so the box keeps its layout
 * space even when fully faded.
 */
package com.dorrabex.qualaza.video_editor.presentation.widgets

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedBox(
    visible: Boolean,
    modifier: Modifier = Modifier,
    animationDuration: Int = 300,
    enterOffsetY: Dp = 40.dp,
    enterScale: Float = 0.95f,
    content: @Composable BoxScope.() -> Unit
) {
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = animationDuration)
    )

    // When hidden, the content sits enterOffsetY below its place (40.dp by default) and slides up
    // to 0.dp when shown.
    val translationY by animateDpAsState(
        targetValue = if (visible) 0.dp else enterOffsetY,
        animationSpec = tween(durationMillis = animationDuration)
    )

    // The hidden scale, 0.95 by default, shrinks the content about the layer's default centre
    // origin.
    val scale by animateFloatAsState(
        targetValue = if (visible) 1f else enterScale,
        animationSpec = tween(animationDuration)
    )

    Box(
        modifier = modifier
            .graphicsLayer {
                this.alpha = alpha
                // graphicsLayer translation is in pixels, so the Dp value is converted with the
                // layer's density.
                this.translationY = translationY.toPx()
                this.scaleX = scale
                this.scaleY = scale
            },
        content = content
    )
}
