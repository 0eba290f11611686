package qualaza.lamborghini.features.biometric_auth.model.callback

import qualaza.lamborghini.features.biometric_auth.model.error.BiometricEnrollError

/**
 * Every method defaults to a no-op, so subclasses override only the events they need.
 */
abstract class BiometricEnrollCallback {

    /**
     * Method that gets called when the fingerprint is correctly enrolled.
     */
    open fun onEnrollSucceeded() {}

    /*
     * Method that gets called when the fingerprint was not enrolled.
     */
    open fun onEnrollFailed(outcome: BiometricEnrollError) {}

    /**
     * Method that gets called at the end of the enroll process, both if it succeed or not.
     */
    open fun onEnrollCompleted() {}
}
