package technology.cariad.cat.keychain

/**
 * Can only be used if the user authenticates using a biometric gesture, such as an iris scan.
 */
class KeyAccessibilityBiometric(
    override val invalidatedByBiometricEnrollment: Boolean = true
) : KeyAccessibility() {
    override val requiresUserAuthorization = true
    /**
     * No validity is given, so updateKeyGenSpec skips setUserAuthenticationParameters for this
     * accessibility.
     */
    override val userAuthorizationValidity: Int? = null

    override fun toString() = "KeyAccessibilityBiometric(" +
        "invalidatedByBiometricEnrollment=$invalidatedByBiometricEnrollment)"

    /**
     * A companion object to the [KeyAccessibilityBiometric] which holds the [type] and [masterKeyPrefix].
     */
    companion object : Configuration {
        override val type = "biometric"
        override val masterKeyPrefix = "bm_"
    }
}
