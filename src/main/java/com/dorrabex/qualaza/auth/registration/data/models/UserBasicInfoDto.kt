/*
 * Carries a user's basic registration details as a kotlinx-serializable data class.
 */
package com.dorrabex.qualaza.auth.registration.data.models

import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import kotlinx.serialization.Serializable

/**
 * Fields missing from input decode to empty strings, or to null for address, and explicit nulls
 * are still accepted.
 */
@Serializable
data class UserBasicInfoDto(
    val firstName: String? = "",
    val lastName: String? = "",
    val birthDate: String? = "",
    val address: GeolocationAddress? = null,
    val phonePrefix: String? = "",
    val phone: String? = "",
    val email: String? = ""
)
