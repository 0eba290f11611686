/*
 * Carries three navigation arguments (a vin, a model type and a home flag) and converts them to
 * and from a Bundle and a SavedStateHandle under the keys "vin", "modelType" and "isFromHome".
 * toBundle and toSavedStateHandle write all three keys, and fromBundle and fromSavedStateHandle
 * read them back, so a round trip returns an equal instance. Every argument is required: each
 * reader throws IllegalArgumentException when a key is missing or a string is null.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class EnrollmentArgs(
  public val vin: String,
  public val modelType: String,
  public val isFromHome: Boolean,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    result.putString("modelType", this.modelType)
    result.putBoolean("isFromHome", this.isFromHome)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vin", this.vin)
    result.set("modelType", this.modelType)
    result.set("isFromHome", this.isFromHome)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EnrollmentArgs {
      // The class loader is set before any read, so values unparcelled from the bundle resolve
      // against the classes that loaded EnrollmentArgs.
      bundle.setClassLoader(EnrollmentArgs::class.java.classLoader)
      val __vin : String?
      if (bundle.containsKey("vin")) {
        // getString also yields null when the key holds a non-String value, so such input fails
        // here with the null-value message.
        __vin = bundle.getString("vin")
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
      // Checking the key first matters, because getBoolean would return false for a missing key
      // instead of failing.
      if (bundle.containsKey("isFromHome")) {
        __isFromHome = bundle.getBoolean("isFromHome")
      } else {
        throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
      }
      return EnrollmentArgs(__vin, __modelType, __isFromHome)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnrollmentArgs {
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
      // Declared nullable because the handle can hold an explicit null for the key. Unlike the
      // Bundle path, where getBoolean turns a stored null into false, that null is rejected below.
      val __isFromHome : Boolean?
      if (savedStateHandle.contains("isFromHome")) {
        __isFromHome = savedStateHandle["isFromHome"]
        if (__isFromHome == null) {
          throw IllegalArgumentException("Argument \"isFromHome\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
      }
      return EnrollmentArgs(__vin, __modelType, __isFromHome)
    }
  }
}
