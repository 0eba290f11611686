/*
 * Glide calls this transformation to turn each loaded bitmap by one fixed angle through a Matrix.
 * It also gives Glide the transformation's identity, so results are reused only for equal angles.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that turns the loaded image by [rotationAngle] degrees (LamboImageView's
 * imageRotation); the angle is part of the cache key.
 */
class RotateTransformation(private val rotationAngle: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(rotationAngle) }
        // createBitmap with the rotation matrix returns a bitmap sized to the turned image, so a
        // 100x50 image turned by 90 degrees comes back as 50x100. Passing true filters the pixels
        // when the bitmap is resampled.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("rotate$rotationAngle".toByteArray())
    }

    /**
     * equals and hashCode depend only on the angle, in line with the cache key. Two instances with
     * the same angle therefore count as one transformation.
     */
    override fun equals(other: Any?) = other is RotateTransformation && other.rotationAngle == rotationAngle

    override fun hashCode() = rotationAngle.hashCode()
}
