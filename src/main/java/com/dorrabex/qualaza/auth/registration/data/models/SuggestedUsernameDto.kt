/*
 * Serializable username availability result, where the suggestion may be omitted.
 */
package com.dorrabex.qualaza.auth.registration.data.models

import kotlinx.serialization.Serializable

@Serializable
data class SuggestedUsernameDto(
    val available : Boolean,
    val suggestion: String = ""
)
