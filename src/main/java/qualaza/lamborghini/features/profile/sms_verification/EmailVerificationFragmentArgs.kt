/*
 * Carries the three values an email verification screen is opened with, and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under a
 * fixed string key, and the two from-factories read the same keys back. Renaming a key on only one
 * side breaks the round trip, either with an IllegalArgumentException or with a silent default.
 * email and languageIsoCode are required and non-null on both read paths, while isFromOtpSms falls
 * back to false when its key is absent.
 */
package qualaza.lamborghini.features.profile.sms_verification

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class it gives value equality and copy, so two instances read from equal Bundles
 * compare equal.
 */
data class EmailVerificationFragmentArgs(
        val email: String,
        val languageIsoCode: String,
        val isFromOtpSms: Boolean = false
) : NavArgs {
    /**
     * Builds a new Bundle on each call, and lookups are by key, so the order of the put calls does
     * not matter.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromOtpSms", this.isFromOtpSms)
        result.putString("email", this.email)
        result.putString("languageIsoCode", this.languageIsoCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isFromOtpSms", this.isFromOtpSms)
        result.set("email", this.email)
        result.set("languageIsoCode", this.languageIsoCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailVerificationFragmentArgs {
            // Sets the class loader the Bundle uses to unparcel its contents before any value is
            // read from it.
            bundle.setClassLoader(EmailVerificationFragmentArgs::class.java.classLoader)
            val __isFromOtpSms : Boolean
            // A missing flag means false, which matches the constructor default.
            if (bundle.containsKey("isFromOtpSms")) {
                __isFromOtpSms = bundle.getBoolean("isFromOtpSms")
            } else {
                __isFromOtpSms = false
            }
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                // getString can return null even when the key exists, so a present-but-null email
                // is rejected here instead of reaching the non-null field.
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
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
            // email and languageIsoCode are both String and passed by position, so swapping their
            // order in the constructor would still compile and would silently exchange the two
            // values.
            return EmailVerificationFragmentArgs(__email, __languageIsoCode, __isFromOtpSms)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmailVerificationFragmentArgs {
            val __isFromOtpSms : Boolean?
            if (savedStateHandle.contains("isFromOtpSms")) {
                __isFromOtpSms = savedStateHandle.get<Boolean>("isFromOtpSms")
                // Unlike fromBundle, this path can find a stored null for the flag, and it rejects
                // that null rather than treating it as false.
                if (__isFromOtpSms == null) {
                    throw IllegalArgumentException("Argument \"isFromOtpSms\" of type boolean does not support null values")
				}
            } else {
                __isFromOtpSms = false
            }
            val __email : String?
            if (savedStateHandle.contains("email")) {
                __email = savedStateHandle.get<String>("email")
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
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
            return EmailVerificationFragmentArgs(__email, __languageIsoCode, __isFromOtpSms)
        }
    }
}
