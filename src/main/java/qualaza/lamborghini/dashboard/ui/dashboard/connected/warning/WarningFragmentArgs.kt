/*
 * Carries the warning fragment's two required arguments, a car model and an array of WarningUI. It
 * converts them to and from a Bundle or a SavedStateHandle under the keys carModel and warnings.
 * The to-methods write both keys. The from-methods require both keys with non-null values and
 * throw IllegalArgumentException otherwise, so writer and reader must use the same key names.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.warning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WarningFragmentArgs(
    val carModel: String,
    val warnings: Array<WarningUI>
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("carModel", this.carModel)
        // A Bundle stores a Parcelable array, so the array is put in as Array<out Parcelable>, and
        // fromBundle casts it back element by element.
        result.putParcelableArray("warnings", this.warnings as Array<out Parcelable>)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("carModel", this.carModel)
        // The handle stores the array object itself, without going through a Bundle.
        result.set("warnings", this.warnings)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WarningFragmentArgs {
            // Sets the class loader so that the unparcelled entries can be resolved to WarningUI.
            bundle.classLoader = WarningFragmentArgs::class.java.classLoader
            val __carModel : String?
            if (bundle.containsKey("carModel")) {
                __carModel = bundle.getString("carModel")
                if (__carModel == null) {
                    throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            val __warnings : Array<WarningUI>?
            if (bundle.containsKey("warnings")) {
                val warnings = bundle.getParcelableArray("warnings")
                if (warnings != null) {
                    // Each element is cast to WarningUI one at a time, and an element of any other
                    // type raises ClassCastException. An empty stored array gives an empty
                    // warnings array, not an error.
                    __warnings = Array(warnings.size) {
                        warnings[it] as WarningUI
                    }
                } else {
                    __warnings = null
                }
                if (__warnings == null) {
                    throw IllegalArgumentException("Argument \"warnings\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"warnings\" is missing and does not have an android:defaultValue")
            }
            return WarningFragmentArgs(__carModel, __warnings)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WarningFragmentArgs {
            val __carModel : String?
            if (savedStateHandle.contains("carModel")) {
                __carModel = savedStateHandle["carModel"]
                if (__carModel == null) {
                    throw IllegalArgumentException("Argument \"carModel\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            val __warnings : Array<WarningUI>?
            if (savedStateHandle.contains("warnings")) {
                // Reads the stored value as Array<Parcelable> and then casts it element by
                // element, the same way fromBundle does.
                val warnings = savedStateHandle.get<Array<Parcelable>>("warnings")
                if (warnings != null) {
                    __warnings = Array(warnings.size) {
                        warnings[it] as WarningUI
                    }
                } else {
                    __warnings = null
                }
                if (__warnings == null) {
                    throw IllegalArgumentException("Argument \"warnings\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"warnings\" is missing and does not have an android:defaultValue")
            }
            return WarningFragmentArgs(__carModel, __warnings)
        }
    }
}
