/*
 * Describes one demo vehicle: only the id must be given, and every other field defaults to null
 * when absent.
 */
package com.dorrabex.qualaza.demo_experience.domain.models

import com.dorrabex.qualaza.home_page.domain.models.CarModel

/**
 * As a data class, equals and copy cover every field, and connectedServices is a Set, so each
 * service appears at most once.
 */
data class DemoVehicleDetails(
    val id: String,
    val carLine: String? = null,
    val modelType: CarModel? = null,
    val modelYear: String? = null,
    val vin: String? = null,
    val licensePlate: String? = null,
    val carPosition: DemoVehicleCarPosition? = null,
    val range: DemoVehicleRange? = null,
    val tripExperience: DemoVehicleTripExperience? = null,
    val emissionData: DemoVehicleEmissionData? = null,
    val connectedServices: Set<DemoVehicleConnectedServices>? = null,
    val carFamilyImageUrl: String? = null,
    val carImageUrl: String? = null,
    val headlightsImageUrl: String? = null,
    val colorHex: Long? = null
)
