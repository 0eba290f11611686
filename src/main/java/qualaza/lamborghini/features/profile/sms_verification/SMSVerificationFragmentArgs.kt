/*
 * Holds the phone prefix, phone number, language code and optional email an SMS verification
 * screen receives, and moves them to and from a Bundle or a SavedStateHandle under fixed string
 * keys. toBundle and toSavedStateHandle write all four fields, and fromBundle and
 * fromSavedStateHandle read the same keys back. Both read paths throw IllegalArgumentException
 * when prefix, phoneNumber or languageIsoCode is absent or null. email is the only optional field
 * and the only one that can come out null.
 */
package qualaza.lamborghini.features.profile.sms_verification

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * email defaults to an empty string but is nullable, so readers of this class must handle both
 * null and empty.
 */
data class SMSVerificationFragmentArgs(
        val prefix: String,
        val phoneNumber: String,
        val languageIsoCode: String,
        val email: String? = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("prefix", this.prefix)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("languageIsoCode", this.languageIsoCode)
        // A null email is stored as a null entry under the key, so fromBundle later finds the key
        // present and returns null rather than the empty default.
        result.putString("email", this.email)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("prefix", this.prefix)
        result.set("phoneNumber", this.phoneNumber)
        result.set("languageIsoCode", this.languageIsoCode)
        result.set("email", this.email)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SMSVerificationFragmentArgs {
            // Sets the class loader used to unparcel the Bundle contents before any value is read.
            bundle.setClassLoader(SMSVerificationFragmentArgs::class.java.classLoader)
            val __prefix : String?
            if (bundle.containsKey("prefix")) {
                __prefix = bundle.getString("prefix")
                // A present-but-null value is rejected here, and the same check follows for
                // phoneNumber and languageIsoCode.
                if (__prefix == null) {
                    throw IllegalArgumentException("Argument \"prefix\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"prefix\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __languageIsoCode : String?
            if (bundle.containsKey("languageIsoCode")) {
                __languageIsoCode = bundle.getString("languageIsoCode")
                if (__languageIsoCode == null) {
                    throw IllegalArgumentException("Argument \"languageIsoCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"languageIsoCode\" is missing and does not have an android:defaultValue")
            }
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
            } else {
                __email = ""
            }
            // prefix, phoneNumber and languageIsoCode are all String and passed by position, so
            // reordering the constructor parameters would swap values without any compile error.
            return SMSVerificationFragmentArgs(__prefix, __phoneNumber, __languageIsoCode, __email)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SMSVerificationFragmentArgs {
            val __prefix : String?
            if (savedStateHandle.contains("prefix")) {
                __prefix = savedStateHandle.get<String>("prefix")
                if (__prefix == null) {
                    throw IllegalArgumentException("Argument \"prefix\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"prefix\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (savedStateHandle.contains("phoneNumber")) {
                __phoneNumber = savedStateHandle.get<String>("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            val __languageIsoCode : String?
            if (savedStateHandle.contains("languageIsoCode")) {
                __languageIsoCode = savedStateHandle.get<String>("languageIsoCode")
                if (__languageIsoCode == null) {
                    throw IllegalArgumentException("Argument \"languageIsoCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"languageIsoCode\" is missing and does not have an android:defaultValue")
            }
            val __email : String?
            if (savedStateHandle.contains("email")) {
                __email = savedStateHandle.get<String>("email")
            } else {
                __email = ""
            }
            return SMSVerificationFragmentArgs(__prefix, __phoneNumber, __languageIsoCode, __email)
        }
    }
}
