/*
 * Serializable data class holding prefix and phone strings, the same fields as the username
 * recovery class.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordWithPhoneRequestDto(
    val prefix: String,
    val phone: String
)
