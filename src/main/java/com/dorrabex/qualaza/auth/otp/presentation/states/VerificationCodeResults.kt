/*
 * Possible outcomes of checking a verification code, one success and four failure kinds.
 */
package com.dorrabex.qualaza.auth.otp.presentation.states

enum class VerificationCodeResults {
    SUCCESS,
    NO_INTERNET,
    INVALID_OTP,
    TOO_MANY_ATTEMPTS,
    ALREADY_EXISTING
}
