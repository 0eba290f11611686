/*
 * Carries the three navigation arguments for the remote heating time screen and converts them
 * between a Bundle, a SavedStateHandle and a typed object. toBundle and toSavedStateHandle write
 * the same three keys that fromBundle and fromSavedStateHandle read back, so renaming a key in one
 * method means renaming it in all four. modelType and vin are required keys whose values may be
 * null. horizontalMode falls back to false when its key is absent.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The default of false for horizontalMode matches the fallback in both readers. Leaving it out
 * when building the object therefore gives the same result as reading a source that lacks the key.
 */
public data class RemoteHeatingTimeFragmentArgs(
  public val modelType: String?,
  public val vin: String?,
  public val horizontalMode: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("modelType", this.modelType)
    result.putString("vin", this.vin)
    result.putBoolean("horizontalMode", this.horizontalMode)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("modelType", this.modelType)
    result.set("vin", this.vin)
    result.set("horizontalMode", this.horizontalMode)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RemoteHeatingTimeFragmentArgs {
      // The bundle uses this class loader when it unparcels its contents, so it is set before any
      // value is read.
      bundle.classLoader = RemoteHeatingTimeFragmentArgs::class.java.classLoader
      val __modelType : String?
      if (bundle.containsKey("modelType")) {
        __modelType = bundle.getString("modelType")
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __horizontalMode : Boolean
      if (bundle.containsKey("horizontalMode")) {
        // If the key holds a value of another type, getBoolean returns false rather than failing.
        __horizontalMode = bundle.getBoolean("horizontalMode")
      } else {
        __horizontalMode = false
      }
      return RemoteHeatingTimeFragmentArgs(__modelType, __vin, __horizontalMode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemoteHeatingTimeFragmentArgs {
      val __modelType : String?
      if (savedStateHandle.contains("modelType")) {
        __modelType = savedStateHandle["modelType"]
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __horizontalMode : Boolean?
      if (savedStateHandle.contains("horizontalMode")) {
        __horizontalMode = savedStateHandle["horizontalMode"]
        // Unlike the Bundle path, a stored null is rejected here, because the constructor needs a
        // non-null Boolean. Bundle.getBoolean cannot return null, so that path needs no such
        // check.
        if (__horizontalMode == null) {
          throw IllegalArgumentException("Argument \"horizontalMode\" of type boolean does not support null values")
        }
      } else {
        __horizontalMode = false
      }
      return RemoteHeatingTimeFragmentArgs(__modelType, __vin, __horizontalMode)
    }
  }
}
