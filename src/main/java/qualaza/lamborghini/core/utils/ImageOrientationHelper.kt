/*
 * Turns an image file's EXIF orientation tag into a rotation angle of 0, 90, 180 or 270 degrees
 * for callers to apply.
 */
package qualaza.lamborghini.core.utils

import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException

class ImageOrientationHelper {

    companion object {

        // Returns the EXIF rotation of an image file, in degrees
        fun getExifRotation(imageFile: File?): Float {
            var rotationFloat = 0.0f

            // A null file returns 0 without touching the disk.
            if (imageFile != null) {
                try {
                    val response = ExifInterface(imageFile.absolutePath)
                    // A missing tag reads as 0. It falls through the when, as do normal and
                    // mirrored orientations, so the result stays 0.
                    val orientation = response.getAttributeInt("Orientation", 0)

                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> rotationFloat = 90.0f
                        ExifInterface.ORIENTATION_ROTATE_180 -> rotationFloat = 180.0f
                        ExifInterface.ORIENTATION_ROTATE_270 -> rotationFloat = 270.0f
                    }

                } catch (e: IOException) {
                    // Unreadable EXIF data: no rotation
                }
            }

            return rotationFloat
        }

    }

}
