/*
 * Holds one vehicle's decoded data as a kotlinx-serializable value, nesting separate DTOs for body
 * style, appearance, engine, transmission, model, brand-specific data and the WLTP and NEDC test
 * results.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the input decodes as null
 * instead of failing deserialization.
 */
@Serializable
data class VehicleDTO(
    val bodyStyle: BodyStyleDTO? = null,
    val appearanceOptions: AppearanceOptionsDTO? = null,
    val environmentalLabel: String? = null,
    val modelYear: Int? = null,
    val wltpTest: WltpTestDTO? = null,
    val transmission: TransmissionDTO? = null,
    val engine: EngineDTO? = null,
    val brandSpecific: BrandSpecificDTO? = null,
    val registrationDate: Long? = null,
    val model: ModelDTO? = null,
    val vin: String? = null,
    val nedcTest: NedcTestDTO? = null,
    val registrationYear: Int? = null,
    val handDrive: String? = null
)
