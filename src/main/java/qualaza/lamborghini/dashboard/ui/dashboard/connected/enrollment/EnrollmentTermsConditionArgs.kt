/*
 * Carries one isFromDashboard flag for a navigation destination and converts it to and from a
 * Bundle or a SavedStateHandle under the key "isFromDashboard". The two writers and two readers
 * must agree on that key. A missing key reads back as false in both readers, which matches the
 * constructor default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EnrollmentTermsConditionArgs(
    val isFromDashboard: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("isFromDashboard", this.isFromDashboard)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("isFromDashboard", this.isFromDashboard)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentTermsConditionArgs {
            bundle.classLoader = EnrollmentTermsConditionArgs::class.java.classLoader
            val __isFromDashboard : Boolean
            // A missing key takes the same false default as the constructor, so a default instance
            // sent through toBundle and fromBundle comes back equal.
            if (bundle.containsKey("isFromDashboard")) {
                __isFromDashboard = bundle.getBoolean("isFromDashboard")
            } else {
                __isFromDashboard = false
            }
            return EnrollmentTermsConditionArgs(__isFromDashboard)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnrollmentTermsConditionArgs {
            val __isFromDashboard : Boolean?
            if (savedStateHandle.contains("isFromDashboard")) {
                __isFromDashboard = savedStateHandle["isFromDashboard"]
                // This reader differs from fromBundle here: a key that is present but holds null
                // throws, and only a wholly absent key falls back to false.
                if (__isFromDashboard == null) {
                    throw IllegalArgumentException("Argument \"isFromDashboard\" of type boolean does not support null values")
                }
            } else {
                __isFromDashboard = false
            }
            return EnrollmentTermsConditionArgs(__isFromDashboard)
        }
    }
}
