/*
 * Holds the five navigation arguments of the connected dashboard screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same string keys. The two writers store every
 * field, nulls included, and the two readers demand that each of the four string keys be present
 * while allowing a null value, and they default isPastOwnership to false when its key is absent.
 * Renaming a key therefore has to happen in all four methods together, or reading throws or
 * silently falls back to the default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DashboardConnectedFragmentArgs(
    val carModel: String?,
    val vin: String?,
    val modelType: String?,
    val buildCountry: String?,
    val isPastOwnership: Boolean = false
) : NavArgs {
    /**
     * Writes isPastOwnership and all four strings, null ones included, so that fromBundle finds
     * every key it requires.
     */
    @Suppress("CanBeVal")
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putBoolean("isPastOwnership", this.isPastOwnership)
        __outBundle.putString("carModel", this.carModel)
        __outBundle.putString("vin", this.vin)
        __outBundle.putString("modelType", this.modelType)
        __outBundle.putString("buildCountry", this.buildCountry)
        return __outBundle
    }

    /**
     * Uses the same keys and values as toBundle, so that fromSavedStateHandle accepts what this
     * produces.
     */
    @Suppress("CanBeVal")
    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle.set("isPastOwnership", this.isPastOwnership)
        __outSavedStateHandle.set("carModel", this.carModel)
        __outSavedStateHandle.set("vin", this.vin)
        __outSavedStateHandle.set("modelType", this.modelType)
        __outSavedStateHandle.set("buildCountry", this.buildCountry)
        return __outSavedStateHandle
    }

    companion object {
        /**
         * Parses a Bundle and throws IllegalArgumentException for the first missing string key,
         * checked in the order carModel, vin, modelType, buildCountry.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DashboardConnectedFragmentArgs {
            // The class loader is set before any read, so that the bundle's values are loaded with
            // this class's loader.
            bundle.classLoader = DashboardConnectedFragmentArgs::class.java.classLoader
            val isPastOwnership: Boolean
            // A missing isPastOwnership becomes false, matching the constructor default.
            if (bundle.containsKey("isPastOwnership")) {
                isPastOwnership = bundle.getBoolean("isPastOwnership")
            } else {
                isPastOwnership = false
            }
            val carModel : String?
            if (bundle.containsKey("carModel")) {
                carModel = bundle.getString("carModel")
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            val vin : String?
            if (bundle.containsKey("vin")) {
                vin = bundle.getString("vin")
            } else {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            val modelType : String?
            if (bundle.containsKey("modelType")) {
                modelType = bundle.getString("modelType")
            } else {
                throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
            }
            val buildCountry : String?
            if (bundle.containsKey("buildCountry")) {
                buildCountry = bundle.getString("buildCountry")
            } else {
                throw IllegalArgumentException("Required argument \"buildCountry\" is missing and does not have an android:defaultValue")
            }
            // Values are passed positionally, so they must follow the constructor's order, with
            // isPastOwnership last.
            return DashboardConnectedFragmentArgs(
                carModel,
                vin,
                modelType,
                buildCountry,
                isPastOwnership
            )
        }

        /**
         * Applies the same missing-key rules as fromBundle, but here an isPastOwnership key that
         * holds null throws instead of being accepted.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            DashboardConnectedFragmentArgs {
            // For example, no isPastOwnership key gives false, a key holding true gives true, and
            // a key holding null throws IllegalArgumentException.
            val isPastOwnershipArgValue : Boolean? = if (savedStateHandle.contains("isPastOwnership")) {
                val _tmpIsPastOwnership : Boolean? = savedStateHandle["isPastOwnership"]
                if (_tmpIsPastOwnership == null) {
                    throw IllegalArgumentException("Argument \"isPastOwnership\" of type boolean does not support null values")
                }
                _tmpIsPastOwnership
            } else {
                false
            }
            val isPastOwnership: Boolean
            // Safe unboxing of 'isPastOwnershipArgValue'. Throw an exception if the value is null
            isPastOwnership = requireNotNull(isPastOwnershipArgValue)
            val carModel : String?
            if (savedStateHandle.contains("carModel")) {
                carModel = savedStateHandle["carModel"]
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            val vin : String?
            if (savedStateHandle.contains("vin")) {
                vin = savedStateHandle["vin"]
            } else {
                throw IllegalArgumentException("Required argument \"vin\" is missing and does not have an android:defaultValue")
            }
            val modelType : String?
            if (savedStateHandle.contains("modelType")) {
                modelType = savedStateHandle["modelType"]
            } else {
                throw IllegalArgumentException("Required argument \"modelType\" is missing and does not have an android:defaultValue")
            }
            val buildCountry : String?
            if (savedStateHandle.contains("buildCountry")) {
                buildCountry = savedStateHandle["buildCountry"]
            } else {
                throw IllegalArgumentException("Required argument \"buildCountry\" is missing and does not have an android:defaultValue")
            }
            return DashboardConnectedFragmentArgs(
                carModel,
                vin,
                modelType,
                buildCountry,
                isPastOwnership
            )
        }
    }
}
