/*
 * Enumerates three biometric availability states; holds no logic or data.
 */
package qualaza.lamborghini.features.biometric_auth.model

enum class BiometricAvailability {
    AVAILABLE_AND_ACTIVE,
    AVAILABLE_BUT_INACTIVE,
    NOT_AVAILABLE
}
