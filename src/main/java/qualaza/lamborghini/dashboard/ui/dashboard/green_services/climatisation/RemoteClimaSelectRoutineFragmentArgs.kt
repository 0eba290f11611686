/*
 * Carries one optional ClimaRoutines navigation argument for the routine-selection screen and
 * moves it into and out of a Bundle or a SavedStateHandle under the key "ClimaRoutines". toBundle
 * and toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle rebuild the data
 * class from it. The writers pick the storage form by checking at runtime whether the
 * ClimaRoutines class implements Parcelable or Serializable. The readers return a null argument
 * when the key is absent and throw only when the key exists but the class implements neither
 * interface.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import java.io.Serializable

data class RemoteClimaSelectRoutineFragmentArgs(
    val ClimaRoutines: GreenServicesViewModel.ClimaRoutines? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is stored as
        // Parcelable; if it implements neither, no key is written and fromBundle later yields
        // null.
        if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
            // A null argument still stores the key with a null value, so fromBundle finds the key
            // and reads back null.
            result.putParcelable("ClimaRoutines", this.ClimaRoutines as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
            result.putSerializable("ClimaRoutines", this.ClimaRoutines as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
            result.set("ClimaRoutines", this.ClimaRoutines as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
            result.set("ClimaRoutines", this.ClimaRoutines as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteClimaSelectRoutineFragmentArgs {
            // Setting the class loader lets the Bundle resolve the app's own class when it
            // unmarshals a parcelled value.
            bundle.classLoader = RemoteClimaSelectRoutineFragmentArgs::class.java.classLoader
            val __ClimaRoutines : GreenServicesViewModel.ClimaRoutines?
            if (bundle.containsKey("ClimaRoutines")) {
                if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java) ||
                    Serializable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
                    // The unchecked cast throws ClassCastException if the key holds a non-null
                    // value of another type.
                    __ClimaRoutines = bundle.get("ClimaRoutines") as GreenServicesViewModel.ClimaRoutines?
                } else {
                    // Reached only when the key is present but ClimaRoutines implements neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(GreenServicesViewModel.ClimaRoutines::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key matches the constructor default of null.
                __ClimaRoutines = null
            }
            return RemoteClimaSelectRoutineFragmentArgs(__ClimaRoutines)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemoteClimaSelectRoutineFragmentArgs {
            val __ClimaRoutines : GreenServicesViewModel.ClimaRoutines?
            if (savedStateHandle.contains("ClimaRoutines")) {
                if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java) ||
                    Serializable::class.java.isAssignableFrom(GreenServicesViewModel.ClimaRoutines::class.java)) {
                    __ClimaRoutines = savedStateHandle.get("ClimaRoutines")
                } else {
                    throw UnsupportedOperationException(GreenServicesViewModel.ClimaRoutines::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __ClimaRoutines = null
            }
            return RemoteClimaSelectRoutineFragmentArgs(__ClimaRoutines)
        }
    }
}
