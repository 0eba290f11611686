/*
 * Wraps a single email string in a data class that kotlinx.serialization can encode.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordWithEmailRequest(
    val email: String
)
