package com.dorrabex.qualaza.video_editor.presentation.widgets

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.roundToInt

fun Modifier.greyOut(
    active: Boolean,
    alpha: Float = 0.38f
): Modifier = if (!active) {
    // When inactive, the receiver is returned unchanged, so no layer or filter is added.
    this
} else {
    drawWithContent {
        // Apply grayscale together with the alpha the caller requested.
        // The content is drawn into a layer so the filter and alpha apply to it as a whole.
        val canvas = drawContext.canvas.nativeCanvas
        val paint = Paint().apply {
            // Weight channels equally to produce grayscale.
            colorFilter = ColorMatrixColorFilter(
                ColorMatrix().apply {
                    set(
                        floatArrayOf(
                            0.33f, 0.33f, 0.33f, 0f, 0f,
                            0.33f, 0.33f, 0.33f, 0f, 0f,
                            0.33f, 0.33f, 0.33f, 0f, 0f,
                            0f, 0f, 0f, 1f, 0f
                        )
                    )
                }
            )
            // Paint alpha is an integer from 0 to 255; the default 0.38 maps to 97.
            this.alpha = (alpha * 255).roundToInt()
        }

        // Null bounds make the layer cover the whole canvas.
        canvas.saveLayer(null, paint)
        try {
            drawContent()
        } finally {
            // Runs in finally so the save and restore stay paired even if drawContent throws.
            canvas.restore()
        }
    }
}
