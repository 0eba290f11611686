/*
 * Describes a dealer where only id is required and every other field defaults to null or an empty
 * list. The derived values are computed once, when the object is built. formattedAddress joins the
 * non-blank address, city and countryCode with ", " and is null when all three are null or blank.
 * For example, address "Main St", a blank city and countryCode "DE" give "Main St, DE".
 */
package com.dorrabex.qualaza.garage.domain.models

import java.util.Date

/**
 * isSalesDealer and isServiceDealer only test whether id contains a marker, ignoring case, so an
 * id containing both markers sets both flags.
 */
data class DealerDetails(
    val id: String,
    val userId: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val mail: String? = null,
    val companyName: String? = null,
    val dealerCode: String? = null,
    val archived: Boolean? = null,
    val lastModifiedDate: Date? = null,
    val isFavourite: Boolean? = null,
    val isAssociated: Boolean? = null,
    val liveStreaming: Boolean? = null,
    val salesPeople: List<SalesPerson> = emptyList(),
    val availableServices: List<String> = emptyList(),
    val location: DealerLocation? = null,
    val address: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val availableModels: List<String>? = null
){
    /**
     * Formatted Address in the format: address, city, countryCode
     */
    val formattedAddress: String? = listOfNotNull(
        address.takeUnless { it.isNullOrBlank() },
        city.takeUnless { it.isNullOrBlank() },
        countryCode.takeUnless { it.isNullOrBlank() }
    ).joinToString(", ").takeIf { it.isNotEmpty() }

    /**
     * Defines whether the Dealer is a Sales Dealer
     */
    val isSalesDealer: Boolean = id.contains("_Sales", ignoreCase = true)

    /**
     * Defines whether the Dealer is a Service Dealer
     */
    val isServiceDealer: Boolean = id.contains("_Service", ignoreCase = true)
}
