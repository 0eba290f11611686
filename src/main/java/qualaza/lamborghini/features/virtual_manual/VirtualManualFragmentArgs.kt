/*
 * Holds the navigation arguments title, isAlert and isFirstPage for the virtual manual fragment.
 * It converts them to and from a Bundle or a SavedStateHandle under the same three string keys.
 * The title is required but nullable: reading fails when the key is absent, yet a stored null is
 * accepted. Both booleans fall back to false when their keys are absent.
 */
package qualaza.lamborghini.features.virtual_manual

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VirtualManualFragmentArgs(
  val title: String?,
  val isAlert: Boolean = false,
  val isFirstPage: Boolean = false
) : NavArgs {
  /**
   * All three keys are written, including a null title, so a later fromBundle on this result
   * always finds "title" and does not throw.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putBoolean("isAlert", this.isAlert)
    result.putBoolean("isFirstPage", this.isFirstPage)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("isAlert", this.isAlert)
    result.set("isFirstPage", this.isFirstPage)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VirtualManualFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = VirtualManualFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        // Only an absent key fails here. A key that is present with a null value yields a null
        // title.
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __isAlert : Boolean
      if (bundle.containsKey("isAlert")) {
        // Bundle.getBoolean returns false for a stored null or non-boolean value, so this path
        // needs no null check.
        __isAlert = bundle.getBoolean("isAlert")
      } else {
        __isAlert = false
      }
      val __isFirstPage : Boolean
      if (bundle.containsKey("isFirstPage")) {
        __isFirstPage = bundle.getBoolean("isFirstPage")
      } else {
        __isFirstPage = false
      }
      return VirtualManualFragmentArgs(__title, __isAlert, __isFirstPage)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VirtualManualFragmentArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __isAlert : Boolean?
      if (savedStateHandle.contains("isAlert")) {
        __isAlert = savedStateHandle["isAlert"]
        // Unlike the Bundle path, a null stored under a boolean key is rejected instead of
        // becoming false.
        if (__isAlert == null) {
          throw IllegalArgumentException("Argument \"isAlert\" of type boolean does not support null values")
        }
      } else {
        // Absent key falls back to false, matching the constructor default and fromBundle.
        __isAlert = false
      }
      val __isFirstPage : Boolean?
      if (savedStateHandle.contains("isFirstPage")) {
        __isFirstPage = savedStateHandle["isFirstPage"]
        if (__isFirstPage == null) {
          throw IllegalArgumentException("Argument \"isFirstPage\" of type boolean does not support null values")
        }
      } else {
        __isFirstPage = false
      }
      return VirtualManualFragmentArgs(__title, __isAlert, __isFirstPage)
    }
  }
}
