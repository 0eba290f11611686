/*
 * Downloads the panorama image through Coil as a full-resolution, software ARGB_8888 bitmap,
 * building a new ImageLoader on each call.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Size

suspend fun loadPanoramaBitmap(
    context: Context,
    state: Photo360State
): Bitmap? {
    val imageLoader = ImageLoader.Builder(context)
        .crossfade(false)
        .allowRgb565(false)
        .bitmapConfig(Bitmap.Config.ARGB_8888)  // Standard full-quality Bitmap.
        .respectCacheHeaders(false)
        .build()

    val request = ImageRequest.Builder(context)
        .data(state.panorama360?.imageUrl)
        .allowHardware(false)
        .size(Size.ORIGINAL)         // Always fetch full resolution.
        .precision(Precision.EXACT)
        .build()

    val result = imageLoader.execute(request)
    // Returns null when the load fails or the result is not a BitmapDrawable.
    return (result.drawable as? BitmapDrawable)?.bitmap
}
