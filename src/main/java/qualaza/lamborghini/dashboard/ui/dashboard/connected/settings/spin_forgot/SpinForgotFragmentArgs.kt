/*
 * Carries two required strings, modelType and vin, to a navigation destination under the keys
 * "modelType" and "vin". It writes them into a Bundle or SavedStateHandle, and the companion
 * factories read them back. Each reader checks modelType first, then vin, and throws
 * IllegalArgumentException at the first key that is missing or holds null, so a Bundle lacking
 * both reports only modelType. Values written by toBundle or toSavedStateHandle read back equal.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class SpinForgotFragmentArgs(
  public val modelType: String,
  public val vin: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("modelType", this.modelType)
    result.putString("vin", this.vin)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("modelType", this.modelType)
    result.set("vin", this.vin)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SpinForgotFragmentArgs {
      // Sets the Bundle's class loader before any key is read, so unparcelling uses the loader of
      // this class.
      bundle.setClassLoader(SpinForgotFragmentArgs::class.java.classLoader)
      val __modelType : String?
      if (bundle.containsKey("modelType")) {
        __modelType = bundle.getString("modelType")
        if (__modelType == null) {
          throw IllegalArgumentException("Argument \"modelType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      // Reached only once modelType has passed its checks; vin then gets the same missing and null
      // checks.
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      return SpinForgotFragmentArgs(__modelType, __vin)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpinForgotFragmentArgs {
      // Unlike fromBundle, no class loader is set here; the same two checks run in the same order,
      // modelType before vin.
      val __modelType : String?
      if (savedStateHandle.contains("modelType")) {
        __modelType = savedStateHandle["modelType"]
        if (__modelType == null) {
          throw IllegalArgumentException("Argument \"modelType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      return SpinForgotFragmentArgs(__modelType, __vin)
    }
  }
}
