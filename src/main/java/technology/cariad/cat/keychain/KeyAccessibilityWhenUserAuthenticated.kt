package technology.cariad.cat.keychain

/**
 * Can only be used if user authentication was achieved at some point before (within Int.MAX_VALUE seconds).
 */
class KeyAccessibilityWhenUserAuthenticated : KeyAccessibility() {
    override val requiresUserAuthorization = true
    /**
     * Int.MAX_VALUE seconds is about 68 years, so one authentication keeps the key usable
     * practically indefinitely.
     */
    override val userAuthorizationValidity = Int.MAX_VALUE
    override val invalidatedByBiometricEnrollment: Boolean? = null

    override fun toString() = "KeyAccessibilityWhenUserAuthenticated()"

    /**
     * A companion object to the [KeyAccessibilityWhenUserAuthenticated] which holds the [type] and [masterKeyPrefix].
     */
    companion object : Configuration {
        override val type = "user_authenticated"
        override val masterKeyPrefix = "ua_"
    }
}
