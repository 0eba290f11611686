/*
 * Carries the one required Boolean, fromBattery, for the notifications screen. It converts the
 * value to and from a Bundle or a SavedStateHandle under the key "fromBattery". Both read paths
 * throw IllegalArgumentException when the key is absent, because the argument has no default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.util

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class GreenServicesNotificationsFragmentArgs(
  public val fromBattery: Boolean,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("fromBattery", this.fromBattery)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("fromBattery", this.fromBattery)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GreenServicesNotificationsFragmentArgs {
      bundle.classLoader = GreenServicesNotificationsFragmentArgs::class.java.classLoader
      val __fromBattery : Boolean
      // The key check matters because getBoolean returns false for a missing key. Without it, a
      // missing argument would look like fromBattery = false.
      if (bundle.containsKey("fromBattery")) {
        __fromBattery = bundle.getBoolean("fromBattery")
      } else {
        throw IllegalArgumentException("Required argument \"fromBattery\" is missing and does not have an android:defaultValue")
      }
      return GreenServicesNotificationsFragmentArgs(__fromBattery)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GreenServicesNotificationsFragmentArgs {
      // Nullable because a SavedStateHandle can hold the key with a null value; that case is
      // rejected just below.
      val __fromBattery : Boolean?
      if (savedStateHandle.contains("fromBattery")) {
        __fromBattery = savedStateHandle["fromBattery"]
        if (__fromBattery == null) {
          throw IllegalArgumentException("Argument \"fromBattery\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromBattery\" is missing and does not have an android:defaultValue")
      }
      return GreenServicesNotificationsFragmentArgs(__fromBattery)
    }
  }
}
