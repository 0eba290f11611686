/*
 * Carries the four navigation arguments of the not-connected dashboard screen and converts them to
 * and from a Bundle or a SavedStateHandle under the same string keys. The two writer methods store
 * every field, nulls included. The two companion readers rebuild the object: they fall back to
 * false when the isPastOwnership key is absent and throw IllegalArgumentException when any of the
 * three string keys is missing. A string key that is present but holds null counts as supplied.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DashboardNotConnectedFragmentArgs(
  val carModel:String?,
  val vin:String?,
  val modelType:String?,
  @get:JvmName("isPastOwnership")
  val isPastOwnership:Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isPastOwnership", this.isPastOwnership)
    // Null strings are still written under their keys, so fromBundle finds the key present and
    // returns null instead of throwing.
    result.putString("carModel", this.carModel)
    result.putString("vin", this.vin)
    result.putString("modelType", this.modelType)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isPastOwnership", this.isPastOwnership)
    result.set("carModel", this.carModel)
    result.set("vin", this.vin)
    result.set("modelType", this.modelType)
    return result
  }


  companion object {

    @Suppress("CAST_NEVER_SUCCEEDS")
    @JvmStatic
    fun fromBundle(bundle: Bundle): DashboardNotConnectedFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = DashboardNotConnectedFragmentArgs::class.java.classLoader
      val __isPastOwnership : Boolean
      // The flag is optional. A missing key gives false, which matches the constructor default.
      if (bundle.containsKey("isPastOwnership")) {
        __isPastOwnership = bundle.getBoolean("isPastOwnership")
      } else {
        __isPastOwnership = false				}
      val __carModel : String?
      if (bundle.containsKey("carModel")) {
        __carModel = bundle.getString("carModel")
      } else {
        throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __modelType : String?
      if (bundle.containsKey("modelType")) {
        __modelType = bundle.getString("modelType")
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      // The constructor order (carModel, vin, modelType, flag) differs from the order the keys are
      // read in, so positions matter here.
      return DashboardNotConnectedFragmentArgs(__carModel, __vin, __modelType, __isPastOwnership)
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DashboardNotConnectedFragmentArgs {
      val __isPastOwnership : Boolean?
      if (savedStateHandle.contains("isPastOwnership")) {
        // Unlike the Bundle path, a key that exists but holds null is rejected here. For example,
        // set("isPastOwnership", null) followed by this call throws.
        __isPastOwnership = savedStateHandle["isPastOwnership"]
        if(__isPastOwnership == null){
          throw IllegalArgumentException("Argument \"isPastOwnership\" of type boolean does not support null values")
        }
      } else {
        __isPastOwnership = false
      }
      val __carModel : String?
      if (savedStateHandle.contains("carModel")) {
        // A stored null is passed through unchanged. Only a missing key throws.
        __carModel = savedStateHandle["carModel"]
      } else {
        throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
      }
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __modelType : String?
      if (savedStateHandle.contains("modelType")) {
        __modelType = savedStateHandle["modelType"]
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      return DashboardNotConnectedFragmentArgs(__carModel, __vin, __modelType, __isPastOwnership)
    }
  }
}
