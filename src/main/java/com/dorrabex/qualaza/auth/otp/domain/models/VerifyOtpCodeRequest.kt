/*
 * Serializable domain request carrying the code to verify, with the same single field as
 * VerifyOtpCodeRequestDto.
 */
package com.dorrabex.qualaza.auth.otp.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpCodeRequest(
    val verificationCode: String
)
