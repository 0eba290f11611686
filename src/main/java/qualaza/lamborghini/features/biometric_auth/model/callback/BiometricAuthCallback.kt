package qualaza.lamborghini.features.biometric_auth.model.callback

import qualaza.lamborghini.features.biometric_auth.model.error.BiometricAuthError

/**
 * Only success must be implemented; failures are ignored unless onAuthenticationFailed is
 * overridden.
 */
abstract class BiometricAuthCallback {
    /**
     * Method that gets called when the fingerprint is correctly recognized.
     */
    abstract fun onAuthenticationSucceeded(secure: String)

    /*
     * Method that gets called when the authentication fails.
     */
    open fun onAuthenticationFailed(outcome: BiometricAuthError) { }
}
