/*
 * Serializable payload holding only the OTP verification code to check.
 */
package com.dorrabex.qualaza.auth.otp.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpCodeRequestDto(
    val verificationCode: String
)
