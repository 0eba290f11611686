/*
 * Reads the EXIF orientation tag of an image file and turns it into a clockwise rotation in
 * degrees that callers can apply.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.IOException

class ImageOrientationHelper {
    companion object {
        fun getExifRotation(imageFile: File?): Float {
            // Stays 0 for a null file, a missing tag, any orientation other than the three pure
            // rotations (including mirrored ones), or a read failure.
            var rotation = 0f
            try {
                imageFile?.let {
                    val exif = ExifInterface(it.absolutePath)
                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            rotation = 270f
                        }
                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            rotation = 180f
                        }
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            rotation = 90f
                        }
                    }
                }
            } catch (e: IOException) {
                // Unreadable EXIF data: no rotation
            }
            return rotation
        }
    }
}
