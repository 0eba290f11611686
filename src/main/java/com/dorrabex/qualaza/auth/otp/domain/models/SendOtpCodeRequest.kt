/*
 * Serializable domain request giving the language, delivery channel and contact for sending an
 * OTP.
 */
package com.dorrabex.qualaza.auth.otp.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpCodeRequest(
    val lang: String,
    val channel: String,
    val contact: String
)
