/*
 * Carries one optional boolean, isPrivacy, between navigation destinations and converts it to and
 * from a Bundle or a SavedStateHandle under the key "isPrivacy". Both readers give false when the
 * key is missing.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VTSTermsArgs(
    val isPrivacy: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VTSTermsArgs {
            bundle.classLoader = VTSTermsArgs::class.java.classLoader
            val __isPrivacy : Boolean
            // A missing key falls back to the declared default of false.
            if (bundle.containsKey("isPrivacy")) {
                __isPrivacy = bundle.getBoolean("isPrivacy")
            } else {
                __isPrivacy = false
            }
            return VTSTermsArgs(__isPrivacy)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VTSTermsArgs {
            val __isPrivacy : Boolean?
            if (savedStateHandle.contains("isPrivacy")) {
                // A key that exists but holds null is rejected, while a missing key quietly
                // becomes false.
                __isPrivacy = savedStateHandle["isPrivacy"]
                if (__isPrivacy == null) {
                    throw IllegalArgumentException("Argument \"isPrivacy\" of type boolean does not support null values")
                }
            } else {
                __isPrivacy = false
            }
            return VTSTermsArgs(__isPrivacy)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("isPrivacy", this.isPrivacy)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["isPrivacy"] = this.isPrivacy
        return __result
    }
}
