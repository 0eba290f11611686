/*
 * Decodes a drawable off the main thread, crops it through GraphicUtils with a fraction and a
 * pixel height, and exposes the result as Compose state that stays null until it is done or if it
 * fails.
 */
package com.dorrabex.qualaza.core.presentation.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.GraphicUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only drawableResId keys the producer, so changing fraction or desiredHeight alone does not rerun
 * it.
 */
@Composable
fun rememberCroppedBitmapFromRes(
    @DrawableRes drawableResId: Int,
    context: Context,
    desiredHeight: Dp,
    fraction: Float
): State<Bitmap?> = produceState<Bitmap?>(initialValue = null, drawableResId) {
    // Dp becomes pixels and is truncated: 41dp at density 2.625 is 107.625, so 107.
    val desiredHeightPx = (desiredHeight.value * context.resources.displayMetrics.density).toInt()
    value = withContext(Dispatchers.IO) {
        try {
            val bitmap = BitmapFactory.decodeResource(context.resources, drawableResId)
            // A failed decode makes !! throw, and the catch below turns that into null.
            GraphicUtils.startCropBitmap(bitmap!!, fraction, desiredHeightPx)
        } catch (_: Exception) {
            null
        }
    }
}
