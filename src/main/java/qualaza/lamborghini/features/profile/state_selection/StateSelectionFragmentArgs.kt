/*
 * Carries the two required arguments of the state selection screen and converts them to and from a
 * Bundle or a SavedStateHandle, using the keys "resultName" and "specialCountry". The writers and
 * readers pick Parcelable or Serializable storage by checking SpecialCountry's class at runtime.
 * They throw UnsupportedOperationException when the class is neither. Both readers first check
 * that each key is present, then that its value is non-null, and throw IllegalArgumentException
 * with a different message for each case. navArgs() in the fragment builds an instance from the
 * fragment's arguments Bundle.
 */
package qualaza.lamborghini.features.profile.state_selection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import java.io.Serializable

/**
 * As a data class, two instances with equal resultName and specialCountry are equal.
 */
data class StateSelectionFragmentArgs(
        val resultName: String,
        val specialCountry: SpecialCountry
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("resultName", this.resultName)
        // Parcelable is checked first, so a type that implements both is stored as Parcelable. A
        // Java enum is Serializable, so an enum takes the second branch. The result depends only
        // on the class, so every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
            result.putParcelable("specialCountry", this.specialCountry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
            result.putSerializable("specialCountry", this.specialCountry as Serializable)
        } else {
            throw UnsupportedOperationException(
                    SpecialCountry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can read back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("resultName", this.resultName)
        if (Parcelable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
            result.set("specialCountry", this.specialCountry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
            result.set("specialCountry", this.specialCountry as Serializable)
        } else {
            throw UnsupportedOperationException(
                    SpecialCountry::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StateSelectionFragmentArgs {
            // Gives the bundle the app's class loader before reading, so a Parcelable
            // SpecialCountry can be unmarshalled; otherwise bundle.get may fail to find the class.
            bundle.classLoader = StateSelectionFragmentArgs::class.java.classLoader
            val __resultName : String?
            if (bundle.containsKey("resultName")) {
                __resultName = bundle.getString("resultName")
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultName\" is missing and does not have an android:defaultValue")
            }
            val __specialCountry : SpecialCountry?
            if (bundle.containsKey("specialCountry")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCountry::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
                    // A value of another type stored under this key fails this cast with
                    // ClassCastException, not IllegalArgumentException.
                    __specialCountry = bundle.get("specialCountry") as SpecialCountry?
                } else {
                    throw UnsupportedOperationException(
                            SpecialCountry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__specialCountry == null) {
                    throw IllegalArgumentException("Argument \"specialCountry\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"specialCountry\" is missing and does not have an android:defaultValue")
            }
            return StateSelectionFragmentArgs(__resultName, __specialCountry)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StateSelectionFragmentArgs {
            // Mirrors fromBundle key by key, but there is no class loader step here.
            val __resultName : String?
            if (savedStateHandle.contains("resultName")) {
                __resultName = savedStateHandle["resultName"]
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultName\" is missing and does not have an android:defaultValue")
            }
            val __specialCountry : SpecialCountry?
            if (savedStateHandle.contains("specialCountry")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCountry::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCountry::class.java)) {
                    __specialCountry = savedStateHandle["specialCountry"]
                } else {
                    throw UnsupportedOperationException(
                            SpecialCountry::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__specialCountry == null) {
                    throw IllegalArgumentException("Argument \"specialCountry\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"specialCountry\" is missing and does not have an android:defaultValue")
            }
            // Only reached when both values are present and non-null, so the non-null constructor
            // parameters always hold.
            return StateSelectionFragmentArgs(__resultName, __specialCountry)
        }
    }
}
