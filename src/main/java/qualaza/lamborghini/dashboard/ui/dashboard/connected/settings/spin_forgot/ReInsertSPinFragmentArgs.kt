/*
 * Carries one required string, the inserted SPin, between navigation destinations under the key
 * "inserted_spin". It writes the value into a Bundle or SavedStateHandle, and the companion
 * factories read it back. Reading rejects a missing key, and a key holding null, with
 * IllegalArgumentException, so a value written by toBundle or toSavedStateHandle always reads back
 * equal.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class ReInsertSPinFragmentArgs(
  public val insertedSpin: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("inserted_spin", this.insertedSpin)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("inserted_spin", this.insertedSpin)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReInsertSPinFragmentArgs {
      // Sets the class loader the Bundle uses to unparcel its values, before any key is read.
      bundle.setClassLoader(ReInsertSPinFragmentArgs::class.java.classLoader)
      val __insertedSpin : String?
      if (bundle.containsKey("inserted_spin")) {
        __insertedSpin = bundle.getString("inserted_spin")
        if (__insertedSpin == null) {
          throw IllegalArgumentException("Argument \"inserted_spin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inserted_spin\" is missing and does not have an android:defaultValue")
      }
      return ReInsertSPinFragmentArgs(__insertedSpin)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReInsertSPinFragmentArgs {
      val __insertedSpin : String?
      if (savedStateHandle.contains("inserted_spin")) {
        // The key can exist but hold null, so contains alone is not enough and the null check
        // follows.
        __insertedSpin = savedStateHandle["inserted_spin"]
        if (__insertedSpin == null) {
          throw IllegalArgumentException("Argument \"inserted_spin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inserted_spin\" is missing and does not have an android:defaultValue")
      }
      return ReInsertSPinFragmentArgs(__insertedSpin)
    }
  }
}
