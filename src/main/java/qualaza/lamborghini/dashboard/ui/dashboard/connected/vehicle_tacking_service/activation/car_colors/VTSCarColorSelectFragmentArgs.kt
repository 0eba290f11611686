/*
 * Carries the car color selection screen's single boolean navigation argument, converting it to
 * and from a Bundle and a SavedStateHandle under the key "needNavBack". Both read paths fall back
 * to false when the key is absent. Only the SavedStateHandle path can meet a null stored under the
 * key, and it rejects that with an exception.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.car_colors

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VTSCarColorSelectFragmentArgs(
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
        fun fromBundle(bundle: Bundle): VTSCarColorSelectFragmentArgs {
            // Points the bundle at this class's class loader before any values are read from it.
            bundle.classLoader = VTSCarColorSelectFragmentArgs::class.java.classLoader
            val __needNavBack : Boolean
            // An absent key gives false, the same as the constructor default, so omitting the
            // argument and passing false behave the same.
            if (bundle.containsKey("needNavBack")) {
                __needNavBack = bundle.getBoolean("needNavBack")
            } else {
                __needNavBack = false
            }
            return VTSCarColorSelectFragmentArgs(__needNavBack)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VTSCarColorSelectFragmentArgs {
            val __needNavBack : Boolean?
            if (savedStateHandle.contains("needNavBack")) {
                __needNavBack = savedStateHandle["needNavBack"]
                // A SavedStateHandle can hold null under a present key, and a null here cannot
                // become a Boolean.
                if (__needNavBack == null) {
                    throw IllegalArgumentException("Argument \"needNavBack\" of type boolean does not support null values")
                }
            } else {
                __needNavBack = false
            }
            return VTSCarColorSelectFragmentArgs(__needNavBack)
        }
    }
}
