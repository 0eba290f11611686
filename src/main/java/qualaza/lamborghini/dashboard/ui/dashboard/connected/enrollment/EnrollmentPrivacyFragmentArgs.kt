/*
 * Holds the single isFromDashboard navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the same key. Both readers fall back to false when the key is absent,
 * which matches the constructor default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EnrollmentPrivacyFragmentArgs(
    val isFromDashboard: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one read in fromBundle, or the value is lost on the round trip.
        result.putBoolean("isFromDashboard", this.isFromDashboard)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isFromDashboard", this.isFromDashboard)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentPrivacyFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = EnrollmentPrivacyFragmentArgs::class.java.classLoader
            val __isFromDashboard : Boolean
            // A missing key gives false, so an empty Bundle yields
            // EnrollmentPrivacyFragmentArgs(false).
            if (bundle.containsKey("isFromDashboard")) {
                __isFromDashboard = bundle.getBoolean("isFromDashboard")
            } else {
                __isFromDashboard = false
            }
            return EnrollmentPrivacyFragmentArgs(__isFromDashboard)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                EnrollmentPrivacyFragmentArgs {
            val __isFromDashboard : Boolean?
            if (savedStateHandle.contains("isFromDashboard")) {
                // Read as a nullable Boolean because the handle may hold the key with a null
                // value.
                __isFromDashboard = savedStateHandle["isFromDashboard"]
                // A key that is present but holds null is rejected rather than defaulted. A handle
                // holding true yields true, and a handle without the key yields false.
                if (__isFromDashboard == null) {
                    throw IllegalArgumentException("Argument \"isFromDashboard\" of type boolean " +
                            "does not support null values")
                }
            } else {
                __isFromDashboard = false
            }
            return EnrollmentPrivacyFragmentArgs(__isFromDashboard)
        }
    }
}
