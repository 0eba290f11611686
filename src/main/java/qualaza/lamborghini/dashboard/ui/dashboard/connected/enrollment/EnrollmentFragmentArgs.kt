/*
 * Carries the three required navigation arguments of the enrollment screen and converts them to
 * and from a Bundle or a SavedStateHandle. The writers store each value under the keys "vin",
 * "modelType" and "isFromHome", and the companion readers look up those same keys, so a round trip
 * returns equal arguments. Each reader rejects a missing key, or a null value, with an
 * IllegalArgumentException instead of falling back to a default. A key renamed on one side and not
 * the other makes every read fail.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * All three properties are non-null and have no defaults, so callers must supply each one.
 */
data class EnrollmentFragmentArgs(
  val vin: String,
  val modelType: String,
  val isFromHome: Boolean
) : NavArgs {
  /**
   * Builds a new Bundle on each call; fromBundle reads it back with the same keys.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    result.putString("modelType", this.modelType)
    result.putBoolean("isFromHome", this.isFromHome)
    return result
  }

  /**
   * Same keys as toBundle, so fromSavedStateHandle can read the result back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["vin"] = this.vin
    result["modelType"] = this.modelType
    result["isFromHome"] = this.isFromHome
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnrollmentFragmentArgs {
      // Sets the loader before any value is read, so the Bundle's contents are unparcelled with
      // this class's loader.
      bundle.setClassLoader(EnrollmentFragmentArgs::class.java.classLoader)
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
        // A key that is present but holds null is rejected here, because the property cannot be
        // null.
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __modelType : String?
      if (bundle.containsKey("modelType")) {
        __modelType = bundle.getString("modelType")
        if (__modelType == null) {
          throw IllegalArgumentException("Argument \"modelType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      val __isFromHome : Boolean
      // getBoolean returns false for a missing key, so only this containsKey check tells an absent
      // flag apart from an explicit false.
      if (bundle.containsKey("isFromHome")) {
        __isFromHome = bundle.getBoolean("isFromHome")
      } else {
        throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
      }
      return EnrollmentFragmentArgs(__vin, __modelType, __isFromHome)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnrollmentFragmentArgs {
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __modelType : String?
      if (savedStateHandle.contains("modelType")) {
        __modelType = savedStateHandle["modelType"]
        if (__modelType == null) {
          throw IllegalArgumentException("Argument \"modelType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because a SavedStateHandle read can return null; once the null check
      // passes, the value is a plain Boolean for the constructor.
      val __isFromHome : Boolean?
      if (savedStateHandle.contains("isFromHome")) {
        __isFromHome = savedStateHandle["isFromHome"]
        if (__isFromHome == null) {
          throw IllegalArgumentException("Argument \"isFromHome\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
      }
      return EnrollmentFragmentArgs(__vin, __modelType, __isFromHome)
    }
  }
}
