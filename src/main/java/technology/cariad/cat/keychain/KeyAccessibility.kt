/*
 * Carries the three key settings that each subclass supplies and copies them onto a
 * KeyGenParameterSpec.Builder when a key is generated. The two nullable settings are applied only
 * when set, so null leaves the builder's default in place. equals and hashCode compare instances
 * by runtime class plus those three values.
 */
package technology.cariad.cat.keychain

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

/**
 * Adds additional layers of security to the keychain based on the rules of the [KeyAccessibility]
 * provided.
 */
sealed class KeyAccessibility {
    internal abstract val requiresUserAuthorization: Boolean
    internal abstract val userAuthorizationValidity: Int?
    internal abstract val invalidatedByBiometricEnrollment: Boolean?

    internal fun updateKeyGenSpec(keyGenParameterSpecBuilder: KeyGenParameterSpec.Builder) {
        keyGenParameterSpecBuilder.setUserAuthenticationRequired(requiresUserAuthorization)

        // KeyAccessibilityWhenUserAuthenticated sets Int.MAX_VALUE here as the timeout in seconds,
        // and either a device credential or a strong biometric may then unlock the key.
        userAuthorizationValidity?.let {
            keyGenParameterSpecBuilder.setUserAuthenticationParameters(
                it,
                KeyProperties.AUTH_DEVICE_CREDENTIAL or KeyProperties.AUTH_BIOMETRIC_STRONG
            )
        }

        invalidatedByBiometricEnrollment?.let {
            keyGenParameterSpecBuilder.setInvalidatedByBiometricEnrollment(it)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is compared, two different subclasses are never equal, even with
        // identical settings.
        if (javaClass != other?.javaClass) return false
        other as KeyAccessibility
        if (requiresUserAuthorization != other.requiresUserAuthorization) return false
        if (userAuthorizationValidity != other.userAuthorizationValidity) return false
        if (invalidatedByBiometricEnrollment != other.invalidatedByBiometricEnrollment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requiresUserAuthorization.hashCode()
        // A null validity counts as 0; for KeyAccessibilityAlways, false hashes to 1237, so the
        // result goes 1237, then 38347, then 1188757.
        result = 31 * result + (userAuthorizationValidity ?: 0)
        result = 31 * result + (invalidatedByBiometricEnrollment?.hashCode() ?: 0)
        return result
    }
}
