/*
 * Serializable send-code request holding language, channel and contact as non-null strings.
 */
package com.dorrabex.qualaza.auth.otp.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpCodeRequestDto(
    val lang: String,
    val channel: String,
    val contact: String
)
