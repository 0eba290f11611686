/*
 * Holds two nullable dealer strings that kotlinx.serialization can encode; either may be null.
 */
package com.dorrabex.qualaza.garage.data.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateDealerDTO(
    val preferredAfterSalesDealer: String?,
    val preferredServiceDealer: String?
)
