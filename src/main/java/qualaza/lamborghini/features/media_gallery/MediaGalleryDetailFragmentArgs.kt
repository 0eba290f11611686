/*
 * Carries the arguments of the media gallery detail screen, an array of MediaGalleryContent plus
 * an idImages string, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * images and idImages. toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle, so a key renamed in one method must be renamed in its partner. Both
 * readers reject a missing or null value with IllegalArgumentException instead of falling back to
 * a default.
 */
package qualaza.lamborghini.features.media_gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.features.media_gallery.model.MediaGalleryContent

public data class MediaGalleryDetailFragmentArgs(
    public val images: Array<MediaGalleryContent>,
    public val idImages: String,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("images", this.images)
        result.putString("idImages", this.idImages)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("images", this.images)
        result.set("idImages", this.idImages)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): MediaGalleryDetailFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the parcelable elements, which
            // are app classes.
            bundle.setClassLoader(MediaGalleryDetailFragmentArgs::class.java.classLoader)
            val __images : Array<MediaGalleryContent>?
            if (bundle.containsKey("images")) {
                // The array comes back as Parcelable[], so each element is cast; an element that
                // is not MediaGalleryContent throws ClassCastException, and a null array throws
                // the exception below.
                __images = bundle.getParcelableArray("images")?.map { it as MediaGalleryContent }?.toTypedArray()
                                ?: throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
            val __idImages : String?
            if (bundle.containsKey("idImages")) {
                // A key that is present with a null value still fails: putString("idImages", null)
                // reaches the throw below.
                __idImages = bundle.getString("idImages")
                if (__idImages == null) {
                    throw IllegalArgumentException("Argument \"idImages\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"idImages\" is missing and does not have an android:defaultValue")
            }
            return MediaGalleryDetailFragmentArgs(__images, __idImages)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MediaGalleryDetailFragmentArgs {
            val __images : Array<MediaGalleryContent>?
            if (savedStateHandle.contains("images")) {
                // The array is read as Array<Parcelable> and cast element by element, as in
                // fromBundle.
                __images = savedStateHandle.get<Array<Parcelable>>("images")?.map { it as MediaGalleryContent }?.toTypedArray()
                                ?: throw IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"images\" is missing and does not have an android:defaultValue")
            }
            val __idImages : String?
            if (savedStateHandle.contains("idImages")) {
                __idImages = savedStateHandle["idImages"]
                if (__idImages == null) {
                    throw IllegalArgumentException("Argument \"idImages\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"idImages\" is missing and does not have an android:defaultValue")
            }
            return MediaGalleryDetailFragmentArgs(__images, __idImages)
        }
    }
}
