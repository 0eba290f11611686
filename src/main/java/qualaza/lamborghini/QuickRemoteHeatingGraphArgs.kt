/*
 * Carries the arguments modelType, vin and horizontalMode and converts them to and from a Bundle
 * or a SavedStateHandle under the same keys. The keys modelType and vin must be present, though
 * their values may be null. If horizontalMode is absent, it defaults to false. Because toBundle
 * and toSavedStateHandle write all three keys, reading their output back with the matching from
 * method yields an equal instance.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class QuickRemoteHeatingGraphArgs(
  public val modelType: String?,
  public val vin: String?,
  public val horizontalMode: Boolean = false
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
    public fun fromBundle(bundle: Bundle): QuickRemoteHeatingGraphArgs {
      // Sets the class loader the Bundle uses to unparcel its contents, before any value is read.
      bundle.setClassLoader(QuickRemoteHeatingGraphArgs::class.java.classLoader)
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
      // Example: a Bundle holding only modelType and vin gives horizontalMode = false. getBoolean
      // also returns false for a key mapped to null or to a non-Boolean value.
      if (bundle.containsKey("horizontalMode")) {
        __horizontalMode = bundle.getBoolean("horizontalMode")
      } else {
        __horizontalMode = false
      }

      return QuickRemoteHeatingGraphArgs(__modelType, __vin, __horizontalMode)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuickRemoteHeatingGraphArgs {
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
        // Unlike the Bundle path, an explicit null here throws rather than becoming false, because
        // the Boolean field cannot hold null.
        if (__horizontalMode == null) {
          throw IllegalArgumentException("Argument \"horizontalMode\" of type boolean does not support null values")
        }
      } else {
        __horizontalMode = false
      }

      return QuickRemoteHeatingGraphArgs(__modelType, __vin, __horizontalMode)
    }
  }
}
