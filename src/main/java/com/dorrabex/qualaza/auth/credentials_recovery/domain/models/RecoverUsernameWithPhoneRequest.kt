/*
 * Holds prefix and phone strings as a data class that kotlinx.serialization can encode and decode.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RecoverUsernameWithPhoneRequest(
    val prefix: String,
    val phone: String,
)
