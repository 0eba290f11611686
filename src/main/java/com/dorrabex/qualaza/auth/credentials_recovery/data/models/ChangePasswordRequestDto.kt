/*
 * Serializable request body that carries the old and new password strings together.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequestDto(
    val oldPassword: String,
    val newPassword: String
)
