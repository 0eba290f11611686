/*
 * Draws a 24dp radio button on a Canvas as a filled disc in ringColor with its center cleared to
 * leave a ring, plus an inner dot when selected. A tap calls onClick through clickableNoEffect.
 * Selection is not stored here, so the caller must change isSelected for the dot to appear or
 * disappear.
 */
package com.dorrabex.lamborghini_design_system.components.radio_button

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The default ringColor always comes from ComponentTheme.DARK tokens, so callers on light surfaces
 * must pass their own color.
 */
@Composable
fun LamboRadioButton(
    isSelected: Boolean,
    ringColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
    onClick: () -> Unit
) {
    // Worked radii at 24dp: the outer disc radius is 12dp and the cleared hole is 24/2.4 = 10dp,
    // leaving a 2dp ring. The selected dot is 24/3 = 8dp, leaving a 2dp transparent gap inside the
    // ring.
    Canvas(
        modifier = Modifier
            .size(24.dp)
            // Offscreen compositing so the Clear blend mode punches a hole through the ring only
            .graphicsLayer { this.compositingStrategy = CompositingStrategy.Offscreen }
            .clickableNoEffect { onClick() },
        onDraw = {
            drawCircle(
                color = ringColor
            )
            drawCircle(
                radius = size.minDimension / 2.4f,
                color = Color.Transparent,
                blendMode = BlendMode.Clear
            )
            if (isSelected) {
                // The dot is drawn after the Clear pass, so it is painted over the hole rather
                // than erased.
                drawCircle(
                    ringColor,
                    radius = size.minDimension / 3f
                )
            }
        }
    )
}

@Composable
@Preview(showBackground = true)
private fun LamboRadioButtonPreview() {
    LamborghiniTheme(darkTheme = true) {
        // The preview uses the dark theme, which matches the default DARK ring color.
        LamboRadioButton(
            isSelected = true,
            onClick = {}
        )
    }
}
