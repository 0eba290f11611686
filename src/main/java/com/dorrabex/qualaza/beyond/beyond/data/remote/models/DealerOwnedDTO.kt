/*
 * Carries one dealer's contact and location data for kotlinx.serialization; each field defaults to
 * null, so keys missing from the input decode as null instead of failing.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class DealerOwnedDTO(
    val city: String? = null,
    val point: PointDTO? = null,
    val countryCode: String? = null,
    val email: List<String>? = null,
    val address: String? = null,
    val phone: String? = null,
    val name: String? = null,
    val postCode: String? = null,
    val countryName: String? = null,
    val dealerCode: String? = null,
    val dealerId: String? = null,
)
