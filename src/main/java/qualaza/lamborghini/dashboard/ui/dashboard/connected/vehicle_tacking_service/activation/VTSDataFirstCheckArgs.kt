/*
 * Carries one needNavBack flag between a screen's arguments and a data class. It converts in both
 * directions with a Bundle and with a SavedStateHandle. Both read paths give false when the key is
 * absent.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class VTSDataFirstCheckArgs(
    val needNavBack: Boolean = false,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("needNavBack", this.needNavBack)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("needNavBack", this.needNavBack)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VTSDataFirstCheckArgs {
      bundle.setClassLoader(VTSDataFirstCheckArgs::class.java.classLoader)
      val __needNavBack : Boolean
      // An absent key falls back to false, the same as the constructor default.
      if (bundle.containsKey("needNavBack")) {
        __needNavBack = bundle.getBoolean("needNavBack")
      } else {
        __needNavBack = false
      }
      return VTSDataFirstCheckArgs(__needNavBack)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VTSDataFirstCheckArgs {
      val __needNavBack : Boolean?
      if (savedStateHandle.contains("needNavBack")) {
        __needNavBack = savedStateHandle["needNavBack"]
        // A key that is present but holds null throws instead of defaulting: an empty handle gives
        // false, but a handle with "needNavBack" set to null fails.
        if (__needNavBack == null) {
          throw IllegalArgumentException("Argument \"needNavBack\" of type boolean does not support null values")
        }
      } else {
        __needNavBack = false
      }
      return VTSDataFirstCheckArgs(__needNavBack)
    }
  }
}
