/*
 * Serializable request body that holds only the new password, with no old one.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoverPasswordRequestDto(
    val newPassword: String
)
