/*
 * Serializable data class holding prefix and phone strings, whose property names become the
 * serialized keys.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoverUsernameWithPhoneRequestDto(
    val prefix: String,
    val phone: String
)
