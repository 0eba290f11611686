/*
 * Holds one dealer's profile as decoded by kotlinx.serialization, and every property has a
 * default, so a payload can leave out any key.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

/**
 * A missing key takes its default: salesPeople and availableServices become empty lists and are
 * never null, while the other properties, including availableModels, become null.
 */
@Serializable
data class DealerDetailsDTO(
    val id: String? = null,
    val userId: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val mail: String? = null,
    val companyName: String? = null,
    val dealerCode: String? = null,
    val archived: Boolean? = null,
    val lastModifiedDate: String? = null,
    val isFavourite: Boolean? = null,
    val isAssociated: Boolean? = null,
    val liveStreaming: Boolean? = null,
    val salesPeople: List<SalesPersonDTO> = emptyList(),
    val availableServices: List<String> = emptyList(),
    val location: DealerLocationDTO? = null,
    val address: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val availableModels: List<String>? = null
)
