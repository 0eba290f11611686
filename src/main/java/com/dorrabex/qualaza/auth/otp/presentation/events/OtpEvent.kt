/*
 * Outcomes the OTP flow reports to its screen, covering send, resend and verify results for phone
 * and email. Send, resend and verified-success outcomes are payload-free objects. The four other
 * verify outcomes are data classes, each holding a message that may be null.
 */
package com.dorrabex.qualaza.auth.otp.presentation.events

sealed interface OtpEvent {

    data object PhoneVerifiedSuccessfullyFromOtp : OtpEvent

    data object EmailVerifiedSuccessfullyFromOtp : OtpEvent

    data object OtpCodeResentSuccess : OtpEvent

    data object OtpCodeResentEmailSuccess : OtpEvent

    data object OtpCodeSendPhoneSuccess : OtpEvent

    data object OtpCodeSendEmailSuccess : OtpEvent

    data object OtpCodeSendPhoneAlreadyRegistered : OtpEvent

    data object OtpCodeSendEmailAlreadyRegistered : OtpEvent

    data object OtpCodeSendEmailError : OtpEvent

    data object OtpCodeSendPhoneError : OtpEvent

    data class OtpCodeVerifyTooManyAttemptsError(
        val message: String?
    ) : OtpEvent

    data class OtpCodeVerifyAlreadyRegistered(
        val message: String?
    ) : OtpEvent

    data class OtpCodeVerifyInvalidOtp(
        val message: String?
    ) : OtpEvent

    data class OtpCodeVerifyError(
        val message: String?
    ) : OtpEvent
}
