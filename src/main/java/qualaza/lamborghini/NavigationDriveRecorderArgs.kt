/*
 * Converts the nullable "vin" navigation argument between a Bundle or SavedStateHandle and this
 * typed data class. The to-methods always write the "vin" key, even when its value is null. The
 * from-methods demand that the key be present but accept a null value under it, so a null vin
 * survives a round trip.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NavigationDriveRecorderArgs(val vin: String?) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vin", this.vin)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NavigationDriveRecorderArgs {
      bundle.classLoader = NavigationDriveRecorderArgs::class.java.classLoader
      // Only the key's presence is checked: a stored null gives vin = null, while a missing key
      // throws IllegalArgumentException.
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      return NavigationDriveRecorderArgs(__vin)
    }


    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavigationDriveRecorderArgs {
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      return NavigationDriveRecorderArgs(__vin)
    }
  }
}
