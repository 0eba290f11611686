/*
 * Wraps the single isFromSpinFragment flag of the pairing destination and moves it in and out of a
 * Bundle or a SavedStateHandle, always under the key "isFromSpinFragment". If a stored value is
 * absent in either container, the result is false, just as when the constructor is called without
 * an argument.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PairingFragmentArgs(
    val isFromSpinFragment: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putBoolean("isFromSpinFragment", this.isFromSpinFragment)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("isFromSpinFragment", this.isFromSpinFragment)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairingFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = PairingFragmentArgs::class.java.classLoader
            val __isFromSpinFragment : Boolean
            // An absent key yields false, so a bundle written by toBundle for the default value
            // reads back unchanged.
            if (bundle.containsKey("isFromSpinFragment")) {
                __isFromSpinFragment = bundle.getBoolean("isFromSpinFragment")
            } else {
                __isFromSpinFragment = false
            }
            return PairingFragmentArgs(__isFromSpinFragment)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PairingFragmentArgs {
            val __isFromSpinFragment : Boolean?
            if (savedStateHandle.contains("isFromSpinFragment")) {
                __isFromSpinFragment = savedStateHandle["isFromSpinFragment"]
                // A key holding an explicit null is rejected rather than defaulted, because the
                // flag is a non-null Boolean. An absent key still yields false.
                if (__isFromSpinFragment == null) {
                    throw IllegalArgumentException("Argument \"isFromSpinFragment\" of type boolean does not support null values")
                }
            } else {
                __isFromSpinFragment = false
            }
            return PairingFragmentArgs(__isFromSpinFragment)
        }
    }
}
