/*
 * Holds the single boolean navigation argument isFromDialog and converts it to and from a Bundle
 * or a SavedStateHandle under the same key. Both readers fall back to false when the key is
 * absent, which matches the constructor default. Reader and writer must agree on the key string.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class YourExperienceNotificationFragmentArgs(
  val isFromDialog: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromDialog", this.isFromDialog)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromDialog", this.isFromDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): YourExperienceNotificationFragmentArgs {
      // Sets the class loader before any value is read, so the bundle unparcels with this app's
      // classes.
      bundle.setClassLoader(YourExperienceNotificationFragmentArgs::class.java.classLoader)
      val __isFromDialog : Boolean
      if (bundle.containsKey("isFromDialog")) {
        __isFromDialog = bundle.getBoolean("isFromDialog")
      } else {
        __isFromDialog = false
      }
      return YourExperienceNotificationFragmentArgs(__isFromDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        YourExperienceNotificationFragmentArgs {
      val __isFromDialog : Boolean?
      if (savedStateHandle.contains("isFromDialog")) {
        // A key that is present but holds null is rejected with an exception rather than
        // defaulted, unlike a missing key.
        __isFromDialog = savedStateHandle["isFromDialog"]
        if (__isFromDialog == null) {
          throw IllegalArgumentException("Argument \"isFromDialog\" of type boolean does not support null values")
        }
      } else {
        __isFromDialog = false
      }
      return YourExperienceNotificationFragmentArgs(__isFromDialog)
    }
  }
}
