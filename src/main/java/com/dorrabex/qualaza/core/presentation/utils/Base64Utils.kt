/*
 * Shrinks an image from a content URI until its JPEG bytes fit a size limit and returns them as
 * Base64, or null. compressToBase64 reads the bounds first, decodes with a power-of-two sample
 * size, scales the longest side down to maxDimensionPx, then lowers JPEG quality in steps of five,
 * all on the IO dispatcher.
 */
package com.dorrabex.qualaza.core.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import java.io.ByteArrayOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Base64Utils(private val context: Context) {

    suspend fun compressToBase64(
        imageUri: Uri,
        maxBytes: Int = 700_000,
        maxDimensionPx: Int = 1280,
        minQuality: Int = 50
    ): String? = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(imageUri)!!.use { BitmapFactory.decodeStream(it, null, bounds) }

        val width = bounds.outWidth
        val height = bounds.outHeight

        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inSampleSize = 1
            val maxDim = maxOf(width, height)
            if (maxDim > maxDimensionPx) {
                val ratio = maxDim.toFloat() / maxDimensionPx
                // The ratio is rounded, raised to at least 2 and cut to a power of two: a
                // 4000x3000 image gives 3.125, then 3, then 2, so it decodes at 2000x1500.
                inSampleSize = Integer.highestOneBit(ratio.roundToInt().coerceAtLeast(2))
            }
        }

        var original = resolver.openInputStream(imageUri)!!.use {
            BitmapFactory.decodeStream(it, null, options)
        } ?: return@withContext null

        val decodedMax = maxOf(original.width, original.height)
        // Power-of-two sampling can leave the longest side too long, so 2000x1500 is scaled by
        // 0.64 to 1280x960.
        if (decodedMax > maxDimensionPx) {
            val scale = maxDimensionPx.toFloat() / decodedMax
            val scaled = Bitmap.createScaledBitmap(
                original,
                (original.width * scale).roundToInt().coerceAtLeast(1),
                (original.height * scale).roundToInt().coerceAtLeast(1),
                true
            )
            // createScaledBitmap may return the same bitmap, which must not be recycled while it
            // is still in use.
            if (scaled !== original) original.recycle()
            original = scaled
        }

        val baos = ByteArrayOutputStream()
        var quality = 90
        while (quality >= minQuality) {
            baos.reset()
            original.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            if (baos.size() <= maxBytes) break
            quality -= 5
        }

        original.recycle()

        // Still over maxBytes at minQuality, so no image is returned.
        if (baos.size() > maxBytes) return@withContext null

        Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }


    /**
     * Returns null instead of throwing when the text is not valid Base64.
     */
    fun base64ToBytes(base64: String): ByteArray? =
        try {
            Base64.decode(base64, Base64.NO_WRAP)
        }
        catch (_: IllegalArgumentException)
        {
            null
        }
}
