/*
 * Serializable request body with the current password and the replacement password.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String,
)
