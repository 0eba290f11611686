/*
 * Holds this screen's navigation arguments, which amount to one boolean, needNavBack, defaulting
 * to false. The boolean is stored under the key "needNavBack" in either a Bundle or a
 * SavedStateHandle and read back from the same. In both readers a missing key yields false.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@SuppressWarnings("DoNotMockDataclass")
data class VTSSecurityQuestionsArgs(
    val needNavBack : Boolean = false,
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
        fun fromBundle(bundle: Bundle): VTSSecurityQuestionsArgs {
            // The class loader is set before anything is read from the bundle.
            bundle.classLoader = VTSSecurityQuestionsArgs::class.java.classLoader
            val __needNavBack : Boolean
            if (bundle.containsKey("needNavBack")) {
                __needNavBack = bundle.getBoolean("needNavBack")
            } else {
                __needNavBack = false
            }
            return VTSSecurityQuestionsArgs(__needNavBack)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VTSSecurityQuestionsArgs {
            val __needNavBack : Boolean?
            if (savedStateHandle.contains("needNavBack")) {
                // A key that is present but holds null throws, while an absent key falls back to
                // false.
                __needNavBack = savedStateHandle["needNavBack"]
                if (__needNavBack == null) {
                    throw IllegalArgumentException("Argument \"needNavBack\" of type boolean does not support null values")
                }
            } else {
                __needNavBack = false
            }
            return VTSSecurityQuestionsArgs(__needNavBack)
        }
    }
}
