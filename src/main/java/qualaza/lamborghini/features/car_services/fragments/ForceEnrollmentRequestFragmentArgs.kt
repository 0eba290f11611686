/*
 * Holds the one required boolean navigation argument, isFromHome, for the force-enrollment request
 * screen, and moves it to and from a Bundle or a SavedStateHandle under the same "isFromHome" key.
 * The to-methods write that key. The from-factories read it back and throw
 * IllegalArgumentException when it is absent, because the argument has no default value.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ForceEnrollmentRequestFragmentArgs(
    val isFromHome: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromHome", this.isFromHome)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isFromHome", this.isFromHome)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForceEnrollmentRequestFragmentArgs {
            // Sets this class's class loader on the bundle before any value is read from it.
            bundle.setClassLoader(ForceEnrollmentRequestFragmentArgs::class.java.classLoader)
            val __isFromHome : Boolean
            if (bundle.containsKey("isFromHome")) {
                __isFromHome = bundle.getBoolean("isFromHome")
            } else {
                throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
            }
            return ForceEnrollmentRequestFragmentArgs(__isFromHome)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ForceEnrollmentRequestFragmentArgs {
            val __isFromHome : Boolean?
            if (savedStateHandle.contains("isFromHome")) {
                __isFromHome = savedStateHandle["isFromHome"]
                // The handle stores a nullable value, so an explicit null under the key is
                // rejected here instead of being passed to the non-null constructor.
                if (__isFromHome == null) {
                    throw IllegalArgumentException("Argument \"isFromHome\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue")
            }
            return ForceEnrollmentRequestFragmentArgs(__isFromHome)
        }
    }
}
