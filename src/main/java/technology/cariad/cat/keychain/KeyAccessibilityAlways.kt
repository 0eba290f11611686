package technology.cariad.cat.keychain

/**
 * Can be used even if user authentication is not enabled on the device.
 */
class KeyAccessibilityAlways : KeyAccessibility() {
    override val requiresUserAuthorization = false
    override val userAuthorizationValidity: Int? = null
    override val invalidatedByBiometricEnrollment: Boolean? = null

    override fun toString() = "KeyAccessibilityAlways()"

    /**
     * A companion object to the [KeyAccessibilityAlways] which holds the [type] and [masterKeyPrefix].
     */
    companion object : Configuration {
        override val type = "always"
        /**
         * No prefix may be the start of another, since nukeMasterKey deletes every alias beginning
         * with it; "a_", "bm_" and "ua_" meet this.
         */
        override val masterKeyPrefix = "a_"
    }
}
