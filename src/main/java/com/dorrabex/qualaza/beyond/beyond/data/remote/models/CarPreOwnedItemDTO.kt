/*
 * Describes one pre-owned car listing as decoded by kotlinx.serialization, grouping vehicle,
 * price, dealer, media and location details into one object.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null rather than
 * failing; each nested DTO type must itself be serializable.
 */
@Serializable
data class CarPreOwnedItemDTO(
    val odometer: OdometerDTO? = null,
    val vehicleMedia: List<VehicleMediaDTO>? = null,
    val vehicle: VehicleDTO? = null,
    val price: PriceDTO? = null,
    val syndicationType: String? = null,
    val dealer: DealerOwnedDTO? = null,
    val currency: CurrencyDTO? = null,
    val id: String? = null,
    val distanceInKm: Double? = null,
    val vdpUrl: String? = null
)
