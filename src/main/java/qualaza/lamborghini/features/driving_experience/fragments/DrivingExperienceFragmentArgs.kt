/*
 * Carries this screen's two navigation arguments, an optional VIN and a dashboard flag. It
 * converts them to and from a Bundle or a SavedStateHandle under the keys "vin" and
 * "isFromDashboard". When a key is missing, it falls back to the same defaults as the constructor.
 */
package qualaza.lamborghini.features.driving_experience.fragments

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class DrivingExperienceFragmentArgs(
  public val vin: String? = null,
  public val isFromDashboard: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    result.putBoolean("isFromDashboard", this.isFromDashboard)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vin", this.vin)
    result.set("isFromDashboard", this.isFromDashboard)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DrivingExperienceFragmentArgs {
      // The class loader is set before any value is read, so unparcelling uses this app's classes.
      bundle.setClassLoader(DrivingExperienceFragmentArgs::class.java.classLoader)
      val __vin : String?
      if (bundle.containsKey("vin")) {
        // A key that is present but holds null still gives a null VIN, which the nullable type
        // allows.
        __vin = bundle.getString("vin")
      } else {
        __vin = null
      }
      val __isFromDashboard : Boolean
      if (bundle.containsKey("isFromDashboard")) {
        // getBoolean returns false if the stored value is not a boolean.
        __isFromDashboard = bundle.getBoolean("isFromDashboard")
      } else {
        __isFromDashboard = false
      }
      return DrivingExperienceFragmentArgs(__vin, __isFromDashboard)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DrivingExperienceFragmentArgs {
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
      } else {
        __vin = null
      }
      val __isFromDashboard : Boolean?
      if (savedStateHandle.contains("isFromDashboard")) {
        __isFromDashboard = savedStateHandle["isFromDashboard"]
        // Unlike the VIN, a flag that is present but null is rejected instead of falling back to
        // false.
        if (__isFromDashboard == null) {
          throw IllegalArgumentException("Argument \"isFromDashboard\" of type boolean does not support null values")
        }
      } else {
        __isFromDashboard = false
      }
      return DrivingExperienceFragmentArgs(__vin, __isFromDashboard)
    }
  }
}
