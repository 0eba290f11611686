/*
 * Serializable request body with only the new password; unlike the change request, it has no old
 * password.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoverPasswordRequest(
    val newPassword: String,
)
