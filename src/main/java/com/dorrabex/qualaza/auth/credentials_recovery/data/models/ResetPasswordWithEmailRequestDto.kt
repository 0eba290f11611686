/*
 * Serializable data class with a single email string, whose property name becomes the serialized
 * key.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordWithEmailRequestDto(
    val email: String
)
