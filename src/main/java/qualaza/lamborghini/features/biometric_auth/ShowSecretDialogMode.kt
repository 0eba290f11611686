/*
 * Chooses whether the dialog shows the PIN (SPIN) or the password.
 */
package qualaza.lamborghini.features.biometric_auth

enum class ShowSecretDialogMode {
    SPIN,
    PASSWORD
}
