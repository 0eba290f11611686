/*
 * Carries the optional vin navigation argument for the media gallery and converts it to and from a
 * Bundle or SavedStateHandle under the key "vin".
 */
package qualaza.lamborghini.features.media_gallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MediaGalleryFragmentArgs(
        val vin: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null vin is still written, so the key exists with a null value.
        result.putString("vin", this.vin)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("vin", this.vin)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaGalleryFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = MediaGalleryFragmentArgs::class.java.classLoader
            val __vin : String?
            if (bundle.containsKey("vin")) {
                __vin = bundle.getString("vin")
            } else {
                __vin = null
            }
            return MediaGalleryFragmentArgs(__vin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaGalleryFragmentArgs {
            val __vin : String?
            if (savedStateHandle.contains("vin")) {
                __vin = savedStateHandle["vin"]
            } else {
                __vin = null
            }
            return MediaGalleryFragmentArgs(__vin)
        }
    }
}
