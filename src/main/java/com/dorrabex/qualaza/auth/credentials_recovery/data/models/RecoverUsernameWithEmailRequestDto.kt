/*
 * Serializable request body whose single email field is used for username recovery.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoverUsernameWithEmailRequestDto(
    val email: String
)
