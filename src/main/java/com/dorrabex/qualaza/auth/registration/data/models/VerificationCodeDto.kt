/*
 * Wraps one verification code for serialization, and decoding fails if the field is missing.
 */
package com.dorrabex.qualaza.auth.registration.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VerificationCodeDto(
    val verificationCode: String
)
