/*
 * Draws a row of equal-width thin bars, one per step, each filled to a fraction of its width. The
 * value at the current index is shown as given, while the other bars are set to full or empty by
 * their position. A preview renders the bar on black.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * If current is at or past the end of progresses, every bar is full. If current is negative, every
 * bar is empty.
 */
@Composable
fun LambStoriesStepBar(progresses: List<Float>, current: Int, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        progresses.forEachIndexed { index, v ->
            // Steps before the current one are full, steps after it are empty
            var v = v
            // Example: progresses [0.3, 0.6, 0.9] with current 1 draw as [1, 0.6, 0].
            if (index < current)
                v = 1f
            else if (index != current)
                v = 0f

            // Track: weight(1f) gives each bar an equal share of the row, and the base color at
            // 25% alpha shows behind the fill.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(2.dp)
                    .background(Tokens.colorSchemeSystem.onSurface.base0.copy(alpha = 0.25f))
            ) {
                // Fill: fillMaxWidth(v) covers the fraction v of the track, so 0.6 fills 60% of
                // it.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(v)
                        .background(Tokens.colorSchemeSystem.onSurface.base0)
                )
            }
        }
    }
}

@Preview
@Composable
internal fun LambStoriesStepBarPreview() {
    Box(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxWidth()
            .height(40.dp)
            .padding(Tokens.paddings.p2)
    ) {
        // Index 1 is current, so one full bar is followed by a bar at 60% and three empty bars.
        LambStoriesStepBar(listOf(1f, 0.6f, 0f, 0f, 0f), 1)
    }
}
