/*
 * Carries the arguments of the country-selection screen and converts them to and from a Bundle and
 * a SavedStateHandle. Each writer and its matching reader use the same four string keys, so a
 * value written by toBundle or toSavedStateHandle comes back unchanged through fromBundle or
 * fromSavedStateHandle. On reading, a missing key takes the same default as the constructor,
 * except showPrefix, whose absence throws.
 */
package qualaza.lamborghini.features.profile.select_country

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * showPrefix is the only parameter without a default, so it is the one key both readers require.
 */
data class SelectCountryFragmentArgs(
    val showPrefix: Boolean,
    val resultName: String = "countryResult",
    val isGoogleSearch: Boolean = false,
    val hintText: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // These key strings must match the ones read in fromBundle; renaming only one side makes
        // the value fall back to its default on reading, or throw for showPrefix.
        __result.putString("resultName", this.resultName)
        __result.putBoolean("showPrefix", this.showPrefix)
        __result.putBoolean("isGoogleSearch", this.isGoogleSearch)
        // A null hintText is stored under its key, so on reading containsKey is true and getString
        // yields null, which is accepted because hintText is nullable.
        __result.putString("hintText", this.hintText)
        return __result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["resultName"] = this.resultName
        __result["showPrefix"] = this.showPrefix
        __result["isGoogleSearch"] = this.isGoogleSearch
        __result["hintText"] = this.hintText
        return __result
    }

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SelectCountryFragmentArgs {
            // Points the bundle at the class loader of this class before any value is read from
            // it.
            bundle.setClassLoader(SelectCountryFragmentArgs::class.java.classLoader)
            val __resultName : String?
            if (bundle.containsKey("resultName")) {
                __resultName = bundle.getString("resultName")
                // A present key holding null is handled differently from a missing key: missing
                // gives "countryResult", while present but null throws.
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __resultName = "countryResult"
            }
            val __showPrefix : Boolean
            if (bundle.containsKey("showPrefix")) {
                __showPrefix = bundle.getBoolean("showPrefix")
            } else {
                // Unlike the other three arguments, showPrefix has no fallback value.
                throw IllegalArgumentException("Required argument \"showPrefix\" is missing and does not have an android:defaultValue")
            }
            val __isGoogleSearch : Boolean
            if (bundle.containsKey("isGoogleSearch")) {
                __isGoogleSearch = bundle.getBoolean("isGoogleSearch")
            } else {
                __isGoogleSearch = false
            }
            val __hintText : String?
            if (bundle.containsKey("hintText")) {
                __hintText = bundle.getString("hintText")
            } else {
                __hintText = null
            }
            return SelectCountryFragmentArgs(__showPrefix, __resultName, __isGoogleSearch, __hintText)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SelectCountryFragmentArgs {
            val __resultName : String?
            if (savedStateHandle.contains("resultName")) {
                __resultName = savedStateHandle["resultName"]
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
                }
            } else {
                __resultName = "countryResult"
            }
            // The handle lookup returns a nullable value, so the result is checked and a stored
            // null throws instead of becoming false.
            val __showPrefix : Boolean?
            if (savedStateHandle.contains("showPrefix")) {
                __showPrefix = savedStateHandle["showPrefix"]
                if (__showPrefix == null) {
                    throw IllegalArgumentException("Argument \"showPrefix\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"showPrefix\" is missing and does not have an android:defaultValue")
            }
            val __isGoogleSearch : Boolean?
            if (savedStateHandle.contains("isGoogleSearch")) {
                // A stored null throws here, while a missing key gives false below.
                __isGoogleSearch = savedStateHandle["isGoogleSearch"]
                if (__isGoogleSearch == null) {
                    throw IllegalArgumentException("Argument \"isGoogleSearch\" of type boolean does not support null values")
                }
            } else {
                __isGoogleSearch = false
            }
            val __hintText : String?
            if (savedStateHandle.contains("hintText")) {
                // As in fromBundle, a stored null is kept as null.
                __hintText = savedStateHandle["hintText"]
            } else {
                __hintText = null
            }
            return SelectCountryFragmentArgs(__showPrefix, __resultName, __isGoogleSearch, __hintText)
        }
    }
}
