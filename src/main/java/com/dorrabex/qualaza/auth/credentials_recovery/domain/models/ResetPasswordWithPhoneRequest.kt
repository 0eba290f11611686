/*
 * Carries the same prefix and phone string fields as RecoverUsernameWithPhoneRequest, as a
 * separate serializable type.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordWithPhoneRequest(
    val prefix: String,
    val phone: String,
)
