/*
 * Immutable state for the one-time-code screen, holding the resend countdown, a loading flag and
 * whether the recovery flow opened it.
 */
package com.dorrabex.qualaza.auth.otp.presentation.states

data class OtpState(
    val requestNewOtpTimeLeft: Int = REQUEST_NEW_OTP_DEBOUNCE_TIME,
    val isLoading: Boolean = false,
    val isFromRecoveryFlow: Boolean = false,
) {
    companion object {
        const val OTP_LENGTH = 6
        const val REQUEST_NEW_OTP_DEBOUNCE_TIME: Int = 30
    }
}
