/*
 * Crops a bitmap on the IO dispatcher and exposes the result as Compose state, which is null while
 * pending, for a null bitmap, or on failure.
 */
package com.dorrabex.qualaza.core.presentation.widgets

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.GraphicUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun rememberCroppedBitmapFromBitmap(bitmap: Bitmap?, context: Context, desiredHeight: Dp, fraction: Float): State<Bitmap?> {
    // Only the bitmap is a key, so changing just the height, fraction or context keeps the earlier
    // crop.
    return produceState<Bitmap?>(initialValue = null, bitmap) {
        // Convert the desired height from dp to pixels
        val desiredHeightCalculated = (desiredHeight.value * context.resources.displayMetrics.density).toInt()
        value = withContext(Dispatchers.IO) {
            // Any exception from the crop becomes null instead of reaching the composition.
            try {
                val realBitmap = bitmap ?: return@withContext null
                GraphicUtils.startCropBitmap(realBitmap, fraction, desiredHeightCalculated)
            } catch (_: Exception) { null }
        }
    }
}
