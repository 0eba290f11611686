/*
 * Holds the single needNavBack navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "needNavBack". The same key string must match in all four
 * conversions. Both readers fall back to false when the key is absent, which matches the
 * constructor default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@JvmSuppressWildcards
data class VTSCarInfoArgs(
    val needNavBack: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("needNavBack", this.needNavBack)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("needNavBack", this.needNavBack)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): VTSCarInfoArgs {
            bundle.classLoader = VTSCarInfoArgs::class.java.classLoader
            val __needNavBack : Boolean
            // A missing key yields false, so an empty Bundle produces VTSCarInfoArgs(needNavBack =
            // false).
            if (bundle.containsKey("needNavBack")) {
                __needNavBack = bundle.getBoolean("needNavBack")
            } else {
                __needNavBack = false
            }
            return VTSCarInfoArgs(__needNavBack)
        }

        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VTSCarInfoArgs {
            val __needNavBack : Boolean?
            if (savedStateHandle.contains("needNavBack")) {
                __needNavBack = savedStateHandle["needNavBack"]
                // A key that is present but mapped to null is rejected with
                // IllegalArgumentException rather than treated as false, unlike a missing key.
                if (__needNavBack == null) {
                    throw IllegalArgumentException("Argument \"needNavBack\" of type boolean does not support null values")
                }
            } else {
                __needNavBack = false
            }
            return VTSCarInfoArgs(__needNavBack)
        }
    }
}
