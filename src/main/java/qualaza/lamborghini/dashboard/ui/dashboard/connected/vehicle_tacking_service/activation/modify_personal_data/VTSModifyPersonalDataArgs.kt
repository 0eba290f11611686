/*
 * Carries the modify personal data screen's single string argument, "startingFragment", converting
 * it to and from a Bundle and a SavedStateHandle. When the key is absent, both read paths return
 * an empty string. A key that is present but null makes either path throw
 * IllegalArgumentException. A missing argument is therefore accepted, but an explicit null is
 * rejected.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VTSModifyPersonalDataArgs(
    val startingFragment: String = "",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("startingFragment", this.startingFragment)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("startingFragment", this.startingFragment)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VTSModifyPersonalDataArgs {
            // Points the bundle at this class's class loader before any values are read from it.
            bundle.classLoader = VTSModifyPersonalDataArgs::class.java.classLoader
            val __startingFragment : String?
            if (bundle.containsKey("startingFragment")) {
                __startingFragment = bundle.getString("startingFragment")
                // getString returns null when the key holds a null or a value of another type, and
                // either case is rejected here because the field is non-null.
                if (__startingFragment == null) {
                    throw IllegalArgumentException("Argument \"startingFragment\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An empty string is the same default the constructor uses, so callers cannot tell
                // an omitted argument from an explicit "".
                __startingFragment = ""
            }
            return VTSModifyPersonalDataArgs(__startingFragment)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VTSModifyPersonalDataArgs {
            val __startingFragment : String?
            if (savedStateHandle.contains("startingFragment")) {
                __startingFragment = savedStateHandle["startingFragment"]
                // The SavedStateHandle path applies the same null rule as the Bundle path.
                if (__startingFragment == null) {
                    throw IllegalArgumentException("Argument \"startingFragment\" is marked as non-null but was passed a null value")
                }
            } else {
                __startingFragment = ""
            }
            return VTSModifyPersonalDataArgs(__startingFragment)
        }
    }
}
