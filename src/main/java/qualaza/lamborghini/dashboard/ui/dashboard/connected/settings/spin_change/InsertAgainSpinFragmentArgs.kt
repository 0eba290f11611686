/*
 * Holds the `inserted_spin` argument that `InsertAgainSpinFragment` receives. The value can be
 * written to and read from either a `Bundle` or a `SavedStateHandle`. Both readers reject a
 * missing key and a null value with `IllegalArgumentException`, so a built instance always has a
 * non-null `insertedSpin`.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InsertAgainSpinFragmentArgs(
  val insertedSpin: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key must match the one written by `NewSpinFragmentDirections`, or `fromBundle` throws as
    // if the argument were missing.
    result.putString("inserted_spin", this.insertedSpin)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("inserted_spin", this.insertedSpin)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InsertAgainSpinFragmentArgs {
      // The class loader is set before any read, so unparcelling uses this class's loader.
      bundle.setClassLoader(InsertAgainSpinFragmentArgs::class.java.classLoader)
      val __insertedSpin : String?
      if (bundle.containsKey("inserted_spin")) {
        __insertedSpin = bundle.getString("inserted_spin")
        // A key that is present but holds null still fails; presence alone is not enough.
        if (__insertedSpin == null) {
          throw IllegalArgumentException("Argument \"inserted_spin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inserted_spin\" is missing and does not have an android:defaultValue")
      }
      return InsertAgainSpinFragmentArgs(__insertedSpin)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InsertAgainSpinFragmentArgs {
      val __insertedSpin : String?
      if (savedStateHandle.contains("inserted_spin")) {
        // Reading through the indexed getter returns null both for a stored null and for a value
        // of another type.
        __insertedSpin = savedStateHandle["inserted_spin"]
        if (__insertedSpin == null) {
          throw IllegalArgumentException("Argument \"inserted_spin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inserted_spin\" is missing and does not have an android:defaultValue")
      }
      return InsertAgainSpinFragmentArgs(__insertedSpin)
    }
  }
}
