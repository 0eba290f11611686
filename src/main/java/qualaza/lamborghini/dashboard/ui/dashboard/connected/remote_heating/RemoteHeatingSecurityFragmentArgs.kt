/*
 * Holds the timerID and sPin arguments of the security screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same two keys. Both readers require both keys and throw
 * IllegalArgumentException if one is absent or holds null. A value written by toBundle or
 * toSavedStateHandle therefore reads back as an equal instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RemoteHeatingSecurityFragmentArgs(
  val timerID: Int,
  val sPin: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("timerID", this.timerID)
    result.putString("sPin", this.sPin)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("timerID", this.timerID)
    result.set("sPin", this.sPin)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemoteHeatingSecurityFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(RemoteHeatingSecurityFragmentArgs::class.java.classLoader)
      val __timerID : Int
      // The key is checked first because getInt returns 0 for an absent key, which would otherwise
      // look like a real timerID of 0.
      if (bundle.containsKey("timerID")) {
        __timerID = bundle.getInt("timerID")
      } else {
        throw IllegalArgumentException("Required argument \"timerID\" is missing and does not have an android:defaultValue")
      }
      val __sPin : String?
      if (bundle.containsKey("sPin")) {
        __sPin = bundle.getString("sPin")
        // A key that is present but null is also rejected; for example, putString("sPin", null)
        // passes containsKey but fails here.
        if (__sPin == null) {
          throw IllegalArgumentException("Argument \"sPin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sPin\" is missing and does not have an android:defaultValue")
      }
      return RemoteHeatingSecurityFragmentArgs(__timerID, __sPin)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemoteHeatingSecurityFragmentArgs {
      val __timerID : Int?
      if (savedStateHandle.contains("timerID")) {
        // SavedStateHandle returns a nullable boxed value, so a stored null throws here instead of
        // turning into a default number.
        __timerID = savedStateHandle["timerID"]
        if (__timerID == null) {
          throw IllegalArgumentException("Argument \"timerID\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timerID\" is missing and does not have an android:defaultValue")
      }
      val __sPin : String?
      if (savedStateHandle.contains("sPin")) {
        __sPin = savedStateHandle["sPin"]
        if (__sPin == null) {
          throw IllegalArgumentException("Argument \"sPin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sPin\" is missing and does not have an android:defaultValue")
      }
      // Both values have been checked for non-null by this point, so the constructor receives
      // non-null values.
      return RemoteHeatingSecurityFragmentArgs(__timerID, __sPin)
    }
  }
}
