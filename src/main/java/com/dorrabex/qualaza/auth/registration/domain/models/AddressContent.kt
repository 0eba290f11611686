/*
 * Serializable address whose every field is optional and defaults to null when missing.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class AddressContent(
    val street: String? = null,
    val state: String? = null,
    val country: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
)
