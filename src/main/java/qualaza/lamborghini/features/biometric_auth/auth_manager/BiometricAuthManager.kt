package qualaza.lamborghini.features.biometric_auth.auth_manager

import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricAuthCallback
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback

/**
 * Provides a high-level API for managing biometric authentication and data encryption on Android.
 * It orchestrates biometric enrollment, authentication, and the secure storage/retrieval of data
 * by interacting with the `CryptoManager`.
 */
interface BiometricAuthManager {

    /**
     * Checks if the device is capable of biometric authentication (has hardware and enrolled biometrics).
     * @return `true` if the feature is available, `false` otherwise.
     */
    fun canAuthenticate(): Boolean

    /**
     * Initiates the flow for taking a user's biometric data and securely storing it alongside the
     * provided plaintext data in a single step.
     *
     * This is a convenience method that combines biometric enrollment and data encryption.
     *
     * @param value The sensitive data to be encrypted and stored.
     * @param callback The [BiometricEnrollCallback] to receive the result.
     */
    fun enroll(value: String, callback: BiometricEnrollCallback)

    /**
     * Initiates the flow for taking a user's biometric data and securely storing it alongside the
     * provided plaintext data in a single step.
     *
     * This is a convenience method that combines biometric enrollment and data encryption.
     *
     * @param value The sensitive data to be encrypted and stored.
     * @param forceOverwrite If `true`, allows overwriting existing biometric data.
     * @param callback The [BiometricEnrollCallback] to receive the result.
     */
    fun enroll(value: String, forceOverwrite: Boolean, callback: BiometricEnrollCallback)

    /**
     * Triggers the biometric authentication prompt to the user.
     * @param callback A [callback] to receive the result of the authentication attempt.
     */
    fun authenticate(callback: BiometricAuthCallback)

    /**
     * Checks if encrypted biometric data is securely stored for the user.
     * @return `true` if user data exists, `false` otherwise.
     */
    fun isBiometricActive(): Boolean

    /**
     * Cancels an ongoing authentication request, dismissing the prompt.
     */
    fun cancelAuthentication()

    /**
     * Checks for the necessary permissions for biometric enrollment and reports the status.
     * @param onPermissionDenied An optional lambda invoked if permission is denied.
     * @param onPermissionGranted A lambda invoked if permission is granted or is already present.
     */
    fun enrollPermissionCheck(
        onPermissionDenied: ((Boolean) -> Unit)? = null,
        onPermissionGranted: (Boolean) -> Unit
    )

    /**
     * Displays a standardized error dialog to the user indicating that biometric authentication has failed.
     * @param onCompletion An optional lambda to be executed after the dialog is dismissed.
     */
    fun showAuthenticationError(onCompletion: (() -> Unit)? = null)

    /**
     * Marks that the user has been asked for biometric authentication.
     * @param asked `true` to set the preference, `false` to reset it.
     * @return `true` if the preference was successfully set, `false` otherwise.
     */
    fun setBiometricAuthAskedPreference(asked: Boolean): Boolean

    /**
     * Marks that the user has granted biometric authentication.
     * @return `true` if the preference was successfully set, `false` otherwise.
     */
    fun setBiometricAuthGrantedPreference(granted: Boolean): Boolean

    /**
     * Deletes all biometric encryption keys and encrypted data from storage.
     * This effectively resets biometric authentication for the application.
     */
    fun deleteSecretKeyAndBiometricData(): Boolean
}
