package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

/**
 * A dealer's address as the backend sends it; every field becomes null when absent.
 */
@Serializable
data class AddressDTO(
    val country: String? = null,
    val street: String? = null,
    val state: String? = null,
    val city: String? = null,
    val postalCode: String? = null
)
