/*
 * Carries a user's postal address through kotlinx serialization.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Absent keys decode as empty strings; explicit nulls stay null.
 */
@Serializable
data class UserAddressDTO(
    val street: String? = "",
    val state: String? = "",
    val country: String? = "",
    val city: String? = "",
    val postalCode: String? = ""
)
