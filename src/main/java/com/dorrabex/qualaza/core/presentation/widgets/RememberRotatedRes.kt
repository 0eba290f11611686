/*
 * Decodes a drawable on the IO dispatcher, scales it to a target width while keeping its aspect
 * ratio, then rotates it, and exposes the result as Compose state that is null until ready or on
 * failure.
 */
package com.dorrabex.qualaza.core.presentation.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun rememberRotatedRes(
    @DrawableRes drawableResId: Int,
    context: Context,
    rotationDegrees: Float,
    targetWidthPx: Int = 167
): State<Bitmap?> = produceState<Bitmap?>(initialValue = null, drawableResId, rotationDegrees, targetWidthPx) {
    value = withContext(Dispatchers.IO) {
        try {
            val base = BitmapFactory.decodeResource(context.resources, drawableResId) ?: return@withContext null
            // Height follows the width ratio: 500x300 scaled to width 167 gives scale 0.334 and
            // height 100, and coerceAtLeast keeps it at least 1.
            val scale = targetWidthPx.toFloat() / base.width.toFloat()
            val targetHeightPx = (base.height * scale).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(base, targetWidthPx, targetHeightPx, true)
            // createScaledBitmap can return the same instance, so base is recycled only when a new
            // bitmap came back.
            if (scaled !== base) base.recycle()

            // Whole turns, including negatives such as -720, leave a zero remainder and skip
            // rotation.
            if (rotationDegrees % 360f == 0f) return@withContext scaled
            val matrix = Matrix().apply { postRotate(rotationDegrees) }
            val rotated = Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, true)
            if (rotated !== scaled) scaled.recycle()
            rotated
        } catch (_: Exception) {
            null
        }
    }
}
