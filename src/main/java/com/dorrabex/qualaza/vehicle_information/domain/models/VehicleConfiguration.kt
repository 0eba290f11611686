/*
 * Describes one configured vehicle by VIN and order number, with nullable links to images,
 * brochure, video, accessories catalogue, plus its optionals.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

data class VehicleConfiguration(
    val vin: String? = null,
    val orderNumber: String? = null,
    val carImageUrl: String? = null,
    val car360ImageUrl: String? = null,
    val accessoriesCatalogueLink: String? = null,
    val brochureUrl: String? = null,
    val videoUrl: String? = null,
    val optionals: VehicleConfigurationOptionals? = null
)
