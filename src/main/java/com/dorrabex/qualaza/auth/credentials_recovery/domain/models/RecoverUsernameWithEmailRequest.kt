/*
 * Serializable request body with a single email field for username recovery.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoverUsernameWithEmailRequest(
    val email: String
)
