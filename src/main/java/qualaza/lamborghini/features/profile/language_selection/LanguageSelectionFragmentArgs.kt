/*
 * Carries the three navigation arguments of the language selection screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys resultName, fromProfile and currentLanguage.
 * Only resultName is required. When their keys are absent, the readers default fromProfile to
 * false and currentLanguage to null, matching the constructor defaults. currentLanguage travels as
 * a Parcelable or a Serializable, depending on which interface Language implements at run time.
 */
package qualaza.lamborghini.features.profile.language_selection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.core.domain.entities.language.Language
import java.io.Serializable

data class LanguageSelectionFragmentArgs(
    val resultName: String,
    val fromProfile: Boolean = false,
    val currentLanguage: Language? = null
) : NavArgs {
    /**
     * Unlike the edit-profile toBundle, this one does not throw for a Language that is neither
     * Parcelable nor Serializable. It simply leaves the key out, so fromBundle later sees the key
     * as absent and returns null.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("resultName", this.resultName)
        result.putBoolean("fromProfile", this.fromProfile)
        // Parcelable wins when Language implements both interfaces, and a null currentLanguage is
        // still written under its key.
        if (Parcelable::class.java.isAssignableFrom(Language::class.java)) {
            result.putParcelable("currentLanguage", this.currentLanguage as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Language::class.java)) {
            result.putSerializable("currentLanguage", this.currentLanguage as Serializable?)
        }
        return result
    }

    /**
     * Uses the same branching as toBundle. fromProfile is stored as a Boolean value that
     * fromSavedStateHandle reads back with a null check.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("resultName", this.resultName)
        result.set("fromProfile", this.fromProfile)
        if (Parcelable::class.java.isAssignableFrom(Language::class.java)) {
            result.set("currentLanguage", this.currentLanguage as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Language::class.java)) {
            result.set("currentLanguage", this.currentLanguage as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageSelectionFragmentArgs {
            // The class loader is needed so the Bundle can recreate a parcelled Language.
            bundle.setClassLoader(LanguageSelectionFragmentArgs::class.java.classLoader)
            val __resultName : String?
            if (bundle.containsKey("resultName")) {
                __resultName = bundle.getString("resultName")
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultName\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getBoolean never returns null, so no null check is needed here. A missing key
            // gives false, the same as the constructor default.
            val __fromProfile : Boolean
            if (bundle.containsKey("fromProfile")) {
                __fromProfile = bundle.getBoolean("fromProfile")
            } else {
                __fromProfile = false
            }
            val __currentLanguage : Language?
            if (bundle.containsKey("currentLanguage")) {
                if (Parcelable::class.java.isAssignableFrom(Language::class.java) ||
                        Serializable::class.java.isAssignableFrom(Language::class.java)) {
                    // The cast throws ClassCastException if something other than a Language is
                    // stored under this key, and a stored null gives null.
                    __currentLanguage = bundle.get("currentLanguage") as Language?
                } else {
                    throw UnsupportedOperationException(Language::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __currentLanguage = null
            }
            return LanguageSelectionFragmentArgs(__resultName, __fromProfile, __currentLanguage)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LanguageSelectionFragmentArgs {
            val __resultName : String?
            if (savedStateHandle.contains("resultName")) {
                __resultName = savedStateHandle["resultName"]
                if (__resultName == null) {
                    throw IllegalArgumentException("Argument \"resultName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultName\" is missing and does not have an android:defaultValue")
            }
            // Boolean? is used because the handle's get can return null. A key present with a null
            // value is rejected, while a missing key defaults to false. For example, a handle
            // built by toSavedStateHandle with fromProfile = true yields true here.
            val __fromProfile : Boolean?
            if (savedStateHandle.contains("fromProfile")) {
                __fromProfile = savedStateHandle["fromProfile"]
                if (__fromProfile == null) {
                    throw IllegalArgumentException("Argument \"fromProfile\" of type boolean does not support null values")
                }
            } else {
                __fromProfile = false
            }
            val __currentLanguage : Language?
            if (savedStateHandle.contains("currentLanguage")) {
                if (Parcelable::class.java.isAssignableFrom(Language::class.java) ||
                        Serializable::class.java.isAssignableFrom(Language::class.java)) {
                    // The value is taken as stored, with no explicit cast to Language as
                    // fromBundle has.
                    __currentLanguage = savedStateHandle["currentLanguage"]
                } else {
                    throw UnsupportedOperationException(Language::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __currentLanguage = null
            }
            return LanguageSelectionFragmentArgs(__resultName, __fromProfile, __currentLanguage)
        }
    }
}
