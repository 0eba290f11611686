/*
 * Holds the single isOffline flag for the login error screen. It converts the flag to and from a
 * Bundle or a SavedStateHandle, always under the key "isOffline". A missing key reads back as
 * false, which matches the constructor default.
 */
package qualaza.lamborghini.ui.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LoginErrorFragmentArgs(
  val isOffline: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isOffline", this.isOffline)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isOffline", this.isOffline)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoginErrorFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(LoginErrorFragmentArgs::class.java.classLoader)
      val __isOffline : Boolean
      // If the key is absent, for example when the screen opens with an empty bundle, the result
      // is false.
      if (bundle.containsKey("isOffline")) {
        __isOffline = bundle.getBoolean("isOffline")
      } else {
        __isOffline = false
      }
      return LoginErrorFragmentArgs(__isOffline)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginErrorFragmentArgs {
      val __isOffline : Boolean?
      if (savedStateHandle.contains("isOffline")) {
        __isOffline = savedStateHandle["isOffline"]
        // A key that is present but holds null is rejected rather than read as false.
        if (__isOffline == null) {
          throw IllegalArgumentException("Argument \"isOffline\" of type boolean does not support null values")
        }
      } else {
        __isOffline = false
      }
      return LoginErrorFragmentArgs(__isOffline)
    }
  }
}
