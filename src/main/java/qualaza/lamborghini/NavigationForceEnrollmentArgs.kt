/*
 * Converts the required boolean "isFromHome" navigation argument to and from a Bundle or
 * SavedStateHandle. Writing always stores the key. Reading from either source throws
 * IllegalArgumentException when the key is absent, and reading from the SavedStateHandle also
 * rejects a stored null.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NavigationForceEnrollmentArgs(val isFromHome: Boolean) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromHome", this.isFromHome)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromHome", this.isFromHome)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NavigationForceEnrollmentArgs {
      bundle.classLoader = NavigationForceEnrollmentArgs::class.java.classLoader
      val __isFromHome : Boolean
      if (bundle.containsKey("isFromHome")) {
        // getBoolean returns false for a missing key, so the containsKey check above is what turns
        // a missing key into an error instead of a silent false.
        __isFromHome = bundle.getBoolean("isFromHome")
      } else {
        throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
      }
      return NavigationForceEnrollmentArgs(__isFromHome)
    }


    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavigationForceEnrollmentArgs {
      val __isFromHome : Boolean?
      if (savedStateHandle.contains("isFromHome")) {
        __isFromHome = savedStateHandle["isFromHome"]
        // The handle can store null under the key, which the non-null Boolean property cannot
        // take.
        if (__isFromHome == null) {
          throw IllegalArgumentException("Argument \"isFromHome\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
      }
      return NavigationForceEnrollmentArgs(__isFromHome)
    }
  }
}
