/*
 * Carries the recording screen's arguments: a required vin and an optional showCloseIcon that
 * defaults to false. Instances are written to and rebuilt from either a Bundle or a
 * SavedStateHandle under the same two keys, so the key strings must match across all four methods.
 * Reading throws IllegalArgumentException when vin is absent or null, while a missing
 * showCloseIcon falls back to false.
 */
package qualaza.lamborghini.features.memories.recording

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MemoryRecordingFragmentArgs(
  val vin: String,
  val showCloseIcon: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    result.putBoolean("showCloseIcon", this.showCloseIcon)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle can read the result back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vin", this.vin)
    result.set("showCloseIcon", this.showCloseIcon)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MemoryRecordingFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(MemoryRecordingFragmentArgs::class.java.classLoader)
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __showCloseIcon : Boolean
      if (bundle.containsKey("showCloseIcon")) {
        // getBoolean returns a primitive, so unlike the SavedStateHandle path there is no null
        // value to reject here.
        __showCloseIcon = bundle.getBoolean("showCloseIcon")
      } else {
        __showCloseIcon = false
      }
      return MemoryRecordingFragmentArgs(__vin, __showCloseIcon)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MemoryRecordingFragmentArgs {
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
        if (__vin == null) {
          throw IllegalArgumentException("Argument \"vin\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
      }
      val __showCloseIcon : Boolean?
      if (savedStateHandle.contains("showCloseIcon")) {
        // SavedStateHandle holds boxed values, so a key that is present but null is rejected
        // instead of being read as false.
        __showCloseIcon = savedStateHandle["showCloseIcon"]
        if (__showCloseIcon == null) {
          throw IllegalArgumentException("Argument \"showCloseIcon\" of type boolean does not support null values")
        }
      } else {
        __showCloseIcon = false
      }
      return MemoryRecordingFragmentArgs(__vin, __showCloseIcon)
    }
  }
}
