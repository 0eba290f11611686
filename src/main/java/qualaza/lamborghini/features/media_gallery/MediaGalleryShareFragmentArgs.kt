/*
 * Carries the share screen's arguments and converts them to and from a Bundle or a
 * SavedStateHandle. url is required and must be non-null. name must be present but may hold null.
 * isVideo falls back to false and videoUrl to null when their keys are absent. Both readers apply
 * these rules the same way, and both writers put all four keys, so anything written by this class
 * reads back without error.
 */
package qualaza.lamborghini.features.media_gallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Generated code by SafeArgs
 */
public data class MediaGalleryShareFragmentArgs(
  public val url: String,
  public val name: String?,
  public val isVideo: Boolean = false,
  public val videoUrl: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putBoolean("isVideo", this.isVideo)
    // name is written even when null, so fromBundle later finds the key and accepts it.
    result.putString("name", this.name)
    result.putString("videoUrl", this.videoUrl)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    result.set("isVideo", this.isVideo)
    result.set("name", this.name)
    result.set("videoUrl", this.videoUrl)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MediaGalleryShareFragmentArgs {
      // Sets the class loader used to unpack the bundle's values before anything is read from it.
      bundle.setClassLoader(MediaGalleryShareFragmentArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        // A key that is present but holds null fails with a different message from a missing key.
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __isVideo : Boolean
      if (bundle.containsKey("isVideo")) {
        // getBoolean returns false if the stored value is null, so this path needs no null check,
        // unlike the SavedStateHandle reader.
        __isVideo = bundle.getBoolean("isVideo")
      } else {
        __isVideo = false
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
      } else {
        // The key must exist even though its value may be null, so a bundle holding only "url"
        // fails here.
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __videoUrl : String?
      if (bundle.containsKey("videoUrl")) {
        __videoUrl = bundle.getString("videoUrl")
      } else {
        // An absent videoUrl becomes null rather than an error.
        __videoUrl = null
      }
      return MediaGalleryShareFragmentArgs(__url, __name, __isVideo, __videoUrl)
    }

    @JvmStatic
    @Suppress("CAST_NEVER_SUCCEEDS")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MediaGalleryShareFragmentArgs {
      // Checks are in the same order as fromBundle, so the same inputs fail at the same argument.
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __isVideo : Boolean?
      if (savedStateHandle.contains("isVideo")) {
        __isVideo = savedStateHandle["isVideo"]
        // SavedStateHandle can hold an explicit null under "isVideo", which cannot become a
        // Boolean, so it is rejected here.
        if (__isVideo == null) {
          throw IllegalArgumentException("Argument \"isVideo\" of type boolean does not support null values")
        }
      } else {
        __isVideo = false
      }
      val __name : String?
      if (savedStateHandle.contains("name")) {
        __name = savedStateHandle["name"]
      } else {
        // As in fromBundle, the name key is required even though null is accepted as its value.
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __videoUrl : String?
      if (savedStateHandle.contains("videoUrl")) {
        __videoUrl = savedStateHandle["videoUrl"]
      } else {
        __videoUrl = null
      }
      return MediaGalleryShareFragmentArgs(__url, __name, __isVideo, __videoUrl)
    }
  }
}
