/*
 * Holds the four navigation arguments of the map screen and converts them to and from a Bundle or
 * a SavedStateHandle, using the same string keys both ways. toBundle and toSavedStateHandle write
 * every field. fromBundle and fromSavedStateHandle read the fields back: the vin and carAdress
 * keys must be present, and both booleans fall back to false when their keys are absent. A round
 * trip through either container gives back an equal instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * vin and carAdress may be null, but their keys must exist when parsing; the two flags default to
 * false here and in both parsers.
 */
data class E2EMapFragmentArgs(
  val vin: String?,
  val carAdress: String?,
  val e2eWidgetFirstMile: Boolean = false,
  val e2eWidgetPOI: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null vin is still stored under its key, so fromBundle's presence check passes and the null
    // comes back unchanged.
    result.putString("vin", this.vin)
    result.putString("carAdress", this.carAdress)
    result.putBoolean("e2eWidgetFirstMile", this.e2eWidgetFirstMile)
    result.putBoolean("e2eWidgetPOI", this.e2eWidgetPOI)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Assigning null still adds the key, so contains returns true when fromSavedStateHandle reads
    // it back.
    result["vin"] = this.vin
    result["carAdress"] = this.carAdress
    result["e2eWidgetFirstMile"] = this.e2eWidgetFirstMile
    result["e2eWidgetPOI"] = this.e2eWidgetPOI
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): E2EMapFragmentArgs {
      // Sets the class loader before any read, so values unparcelled from the bundle resolve
      // against this class's loader.
      bundle.classLoader = E2EMapFragmentArgs::class.java.classLoader
      // Only the key's presence is checked: a present key holding null gives a null vin, while a
      // missing key throws.
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __carAdress : String?
      if (bundle.containsKey("carAdress")) {
        __carAdress = bundle.getString("carAdress")
      } else {
        throw IllegalArgumentException("Required argument \"carAdress\" is missing and does not have an android:defaultValue")
      }
      val __e2eWidgetFirstMile : Boolean
      // The flag is optional; for example, a bundle with only vin and carAdress parses to (vin,
      // carAdress, false, false).
      if (bundle.containsKey("e2eWidgetFirstMile")) {
        __e2eWidgetFirstMile = bundle.getBoolean("e2eWidgetFirstMile")
      } else {
        __e2eWidgetFirstMile = false
      }
      val __e2eWidgetPOI : Boolean
      if (bundle.containsKey("e2eWidgetPOI")) {
        __e2eWidgetPOI = bundle.getBoolean("e2eWidgetPOI")
      } else {
        __e2eWidgetPOI = false
      }
      return E2EMapFragmentArgs(__vin, __carAdress, __e2eWidgetFirstMile, __e2eWidgetPOI)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): E2EMapFragmentArgs {
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __carAdress : String?
      if (savedStateHandle.contains("carAdress")) {
        __carAdress = savedStateHandle["carAdress"]
      } else {
        throw IllegalArgumentException("Required argument \"carAdress\" is missing and does not have an android:defaultValue")
      }
      // Read as Boolean? because the handle can hold an explicit null under a present key, which
      // getBoolean on a Bundle never returns.
      val __e2eWidgetFirstMile : Boolean?
      if (savedStateHandle.contains("e2eWidgetFirstMile")) {
        __e2eWidgetFirstMile = savedStateHandle["e2eWidgetFirstMile"]
        // A present key with a null value is rejected; only an absent key falls back to false.
        if (__e2eWidgetFirstMile == null) {
          throw IllegalArgumentException("Argument \"e2eWidgetFirstMile\" of type boolean does not support null values")
        }
      } else {
        __e2eWidgetFirstMile = false
      }
      val __e2eWidgetPOI : Boolean?
      if (savedStateHandle.contains("e2eWidgetPOI")) {
        __e2eWidgetPOI = savedStateHandle["e2eWidgetPOI"]
        if (__e2eWidgetPOI == null) {
          throw IllegalArgumentException("Argument \"e2eWidgetPOI\" of type boolean does not support null values")
        }
      } else {
        __e2eWidgetPOI = false
      }
      return E2EMapFragmentArgs(__vin, __carAdress, __e2eWidgetFirstMile, __e2eWidgetPOI)
    }
  }
}
