/*
 * Holds the single boolean navigation argument for the type screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "isFromSpinFragment". A missing key in either source
 * yields false, which matches the constructor default.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ForceEnrollmentTypeFragmentArgs(
  val isFromSpinFragment: Boolean = false
) : NavArgs {
  /**
   * Writes under the same key that fromBundle reads, so a round trip keeps the value.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromSpinFragment", this.isFromSpinFragment)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForceEnrollmentTypeFragmentArgs {
      bundle.classLoader = ForceEnrollmentTypeFragmentArgs::class.java.classLoader
      val __isFromSpinFragment : Boolean
      // An absent key falls back to false, not to an error.
      if (bundle.containsKey("isFromSpinFragment")) {
        __isFromSpinFragment = bundle.getBoolean("isFromSpinFragment")
      } else {
        __isFromSpinFragment = false
      }
      return ForceEnrollmentTypeFragmentArgs(__isFromSpinFragment)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ForceEnrollmentTypeFragmentArgs {
      val __isFromSpinFragment : Boolean?
      if (savedStateHandle.contains("isFromSpinFragment")) {
        __isFromSpinFragment = savedStateHandle["isFromSpinFragment"]
        // A key that is present but holds null throws instead of defaulting. Only a missing key
        // becomes false.
        if (__isFromSpinFragment == null) {
          throw IllegalArgumentException("Argument \"isFromSpinFragment\" of type boolean does not support null values")
        }
      } else {
        __isFromSpinFragment = false
      }
      return ForceEnrollmentTypeFragmentArgs(__isFromSpinFragment)
    }
  }
}
