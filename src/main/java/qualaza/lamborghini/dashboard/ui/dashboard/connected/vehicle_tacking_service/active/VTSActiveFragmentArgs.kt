/*
 * Holds the required modelName argument of the VTS active screen and moves it into and out of a
 * Bundle or SavedStateHandle under the key modelName. Both readers throw IllegalArgumentException
 * when the key is missing or maps to null, so every built instance has a non-null name.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VTSActiveFragmentArgs(
  val modelName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("modelName", this.modelName)
    return result
  }

  /**
   * Builds a new handle holding only modelName, which is what fromSavedStateHandle reads back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("modelName", this.modelName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VTSActiveFragmentArgs {
      // Sets the class loader the Bundle uses when unparcelling its contents, before anything is
      // read.
      bundle.setClassLoader(VTSActiveFragmentArgs::class.java.classLoader)
      val __modelName : String?
      if (bundle.containsKey("modelName")) {
        __modelName = bundle.getString("modelName")
        if (__modelName == null) {
          throw IllegalArgumentException("Argument \"modelName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue")
      }
      return VTSActiveFragmentArgs(__modelName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VTSActiveFragmentArgs {
      val __modelName : String?
      if (savedStateHandle.contains("modelName")) {
        __modelName = savedStateHandle["modelName"]
        if (__modelName == null) {
          throw IllegalArgumentException("Argument \"modelName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"modelName\" is missing and does not have an android:defaultValue")
      }
      return VTSActiveFragmentArgs(__modelName)
    }
  }
}
