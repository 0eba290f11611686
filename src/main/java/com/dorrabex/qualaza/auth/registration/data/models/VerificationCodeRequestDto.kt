/*
 * Request body naming a language, a delivery channel and a contact.
 */
package com.dorrabex.qualaza.auth.registration.data.models

import kotlinx.serialization.Serializable

@Serializable
data class VerificationCodeRequestDto(
    val lang: String,
    val channel: String,
    val contact: String
)
