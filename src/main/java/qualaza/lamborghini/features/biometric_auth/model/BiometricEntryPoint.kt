/*
 * Lists the places a biometric flow can start from, each tied to a fixed analytics tag that shares
 * the prefix biometric_from_.
 */
package qualaza.lamborghini.features.biometric_auth.model

enum class BiometricEntryPoint(val analyticsValue: String) {
    ENROLLMENT("biometric_from_enrollment"),
    PROFILE("biometric_from_profile"),
    QUICK_ACTIONS("biometric_from_quick_actions"),
    VTS("biometric_from_vts"),
    FORGOT_SPIN("biometric_from_forgot_spin"),
    FORGOT_PASSWORD("biometric_from_forgot_password"),
    CHANGE_SPIN("biometric_from_change_spin"),
    SETUP_SPIN("biometric_from_setup_spin"),
    DASHBOARD("biometric_from_dashboard");
}
