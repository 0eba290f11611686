/*
 * Five constants; their declaration order fixes each one's ordinal and the order that values()
 * returns.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

enum class SpinDialogMode {
    CHANGE_SPIN, FORGOT_SPIN,
    VERIFY_SPIN_TO_ENROLL_BIOMETRIC, VERIFY_SPIN, SETUP_SPIN
}
