/*
 * Shows a label followed by a run of dots that grows by one each interval and then resets to none.
 */
package com.dorrabex.qualaza.video_editor.presentation.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.delay

@Composable
fun DottedLoadingText(
    text: String,
    interval: Long = 500L,
    maxDots: Int = 3,
    style: TextStyle,
    color: Color
) {
    var dots by remember { mutableStateOf("") }

    // Keyed on Unit, so the loop starts once and is cancelled when the text leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            // With maxDots 3, the dot count steps 1, 2, 3, then 0 because of the modulo.
            dots = ".".repeat((dots.length + 1) % (maxDots + 1))
            delay(interval)
        }
    }

    Text(
        text = "$text$dots",
        style = style,
        color = color
    )
}
