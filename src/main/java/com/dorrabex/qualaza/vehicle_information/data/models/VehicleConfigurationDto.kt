/*
 * Carries one vehicle's configuration data, decoded by kotlinx.serialization into nullable
 * identifiers, media links and a nested optionals object.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input may omit any key without failing decoding.
 */
@Serializable
data class VehicleConfigurationDto(
    val vin: String? = null,
    val orderNumber: String? = null,
    val carImageUrl: String? = null,
    val car360ImageUrl: String? = null,
    val accessoriesCatalogueLink: String? = null,
    val brochureUrl: String? = null,
    val videoUrl: String? = null,
    val optionals: VehicleConfigurationOptionalsDto? = null
)
