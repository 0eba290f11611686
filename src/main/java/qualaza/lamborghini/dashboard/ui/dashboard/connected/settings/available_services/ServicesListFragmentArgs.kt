/*
 * Carries the services array between destinations under the "services" key, written into a Bundle
 * or a SavedStateHandle and read back from either. Both readers require the key to be present and
 * its value non-null, and throw IllegalArgumentException otherwise. They also cast every element
 * back to ServiceUI.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.available_services

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class ServicesListFragmentArgs(

    val services: Array<ServiceUI>

) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The array is stored as Parcelables; this works because ServiceUI implements Parcelable
        // through @Parcelize.
        result.putParcelableArray("services", this.services as Array<out Parcelable>)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("services", this.services as Array<out Parcelable>)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServicesListFragmentArgs {
            // Gives the Bundle this class's loader so it can unmarshal the ServiceUI parcelables.
            bundle.classLoader = ServicesListFragmentArgs::class.java.classLoader
            val __services : Array<ServiceUI>?
            if (bundle.containsKey("services")) {
                val __bundleArray = bundle.getParcelableArray("services")
                // Each element is cast to ServiceUI, so an element of another type, or a null
                // element, makes the cast throw instead of returning.
                __services = __bundleArray?.map{ it as ServiceUI }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"services\" is missing and does not have an android:defaultValue")
            }
            if (__services == null) {
                throw IllegalArgumentException("Argument \"services\" is marked as non-null but was passed a null value.")
            }
            return ServicesListFragmentArgs(__services)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServicesListFragmentArgs {
            val __services : Array<ServiceUI>?
            if (savedStateHandle.contains("services")) {
                // Same rules as fromBundle, but the array is taken directly from the handle
                // without setting a class loader.
                val __savedStateArray = savedStateHandle.get<Array<Parcelable?>>("services")
                __services = __savedStateArray?.map{ it as ServiceUI }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"services\" is missing and does not have an android:defaultValue")
            }
            if (__services == null) {
                throw IllegalArgumentException("Argument \"services\" is marked as non-null but was passed a null value")
            }
            return ServicesListFragmentArgs(__services)
        }
    }
}
