/*
 * Carries the single isFromSpinFragment flag into the dealer-request screen and converts it in
 * both directions, between the value object and either a Bundle or a SavedStateHandle. Both
 * readers treat a missing key as false, matching the constructor default. The SavedStateHandle
 * reader also rejects a key that is present but holds null.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ForceEnrollmentRequestDealerFragmentArgs(
    val isFromSpinFragment: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isFromSpinFragment", this.isFromSpinFragment)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForceEnrollmentRequestDealerFragmentArgs {
            bundle.setClassLoader(ForceEnrollmentRequestDealerFragmentArgs::class.java.classLoader)
            val __isFromSpinFragment : Boolean
            // For example, a Bundle built by ForceEnrollmentPinFragmentDirections with true yields
            // true here, while an empty Bundle yields false.
            if (bundle.containsKey("isFromSpinFragment")) {
                __isFromSpinFragment = bundle.getBoolean("isFromSpinFragment")
            } else {
                __isFromSpinFragment = false
            }
            return ForceEnrollmentRequestDealerFragmentArgs(__isFromSpinFragment)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ForceEnrollmentRequestDealerFragmentArgs {
            val __isFromSpinFragment : Boolean?
            if (savedStateHandle.contains("isFromSpinFragment")) {
                __isFromSpinFragment = savedStateHandle["isFromSpinFragment"]
                // A key that is present with a null value is an error rather than a fallback to
                // false, because the field is a non-null Boolean.
                if (__isFromSpinFragment == null) {
                    throw IllegalArgumentException("Argument \"isFromSpinFragment\" of type boolean does not support null values")
                }
            } else {
                __isFromSpinFragment = false
            }
            return ForceEnrollmentRequestDealerFragmentArgs(__isFromSpinFragment)
        }
    }
}
