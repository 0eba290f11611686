/*
 * Carries the two arguments of the language selection popup and converts them to and from a Bundle
 * or a SavedStateHandle, using the keys "fromProfile" and "startingFragment" in both directions. A
 * missing key falls back to the constructor default (false, or an empty string), while a key that
 * is present but holds null is rejected with IllegalArgumentException.
 */
package qualaza.lamborghini.features.profile.language_selection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults here match the fallbacks in both companion readers, so toBundle followed by
 * fromBundle returns an instance equal to the original.
 */
data class LanguageSelectionPopupFragmentArgs(
    val fromProfile: Boolean = false,
    val startingFragment: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromProfile", this.fromProfile)
        result.putString("startingFragment", this.startingFragment)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["fromProfile"] = this.fromProfile
        result["startingFragment"] = this.startingFragment
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageSelectionPopupFragmentArgs {
            // Set before the first read so that any unparcelling of the bundle's contents uses
            // this app's class loader.
            bundle.classLoader = LanguageSelectionPopupFragmentArgs::class.java.classLoader
            val __fromProfile : Boolean
            if (bundle.containsKey("fromProfile")) {
                __fromProfile = bundle.getBoolean("fromProfile")
            } else {
                __fromProfile = false
            }
            val __startingFragment : String?
            if (bundle.containsKey("startingFragment")) {
                __startingFragment = bundle.getString("startingFragment")
                // A present key with a null value throws instead of falling back, so
                // putString("startingFragment", null) fails here, while leaving the key out
                // entirely yields "".
                if (__startingFragment == null) {
                    throw IllegalArgumentException("Argument \"startingFragment\" is marked as non-null but was passed a null value.")
                }
            } else {
                __startingFragment = ""
            }
            return LanguageSelectionPopupFragmentArgs(__fromProfile, __startingFragment)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LanguageSelectionPopupFragmentArgs {
            val __fromProfile : Boolean?
            if (savedStateHandle.contains("fromProfile")) {
                __fromProfile = savedStateHandle["fromProfile"]
                if (__fromProfile == null) {
                    // Unlike fromBundle, this path can meet a null for fromProfile, because a
                    // SavedStateHandle may store null under a key, whereas Bundle.getBoolean
                    // returns false for a null or non-boolean entry.
                    throw IllegalArgumentException("Argument \"fromProfile\" of type boolean does not support null values")
                }
            } else {
                __fromProfile = false
            }
            val __startingFragment : String?
            if (savedStateHandle.contains("startingFragment")) {
                __startingFragment = savedStateHandle["startingFragment"]
                if (__startingFragment == null) {
                    throw IllegalArgumentException("Argument \"startingFragment\" is marked as non-null but was passed a null value")
                }
            } else {
                __startingFragment = ""
            }
            return LanguageSelectionPopupFragmentArgs(__fromProfile, __startingFragment)
        }
    }
}
