/*
 * Holds one sell request for kotlinx.serialization; every field is nullable and defaults to null,
 * so keys missing from the input decode without error.
 */
package com.dorrabex.qualaza.value_your_lambo.data.models

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import kotlinx.serialization.Serializable

/**
 * desiredPrice and odometer carry no unit themselves; read them with desiredPriceCurrency and
 * odometerUnit.
 */
@Serializable
data class SellRequestDTO(
    val status: String? = null,
    val vin: String? = null,
    val createdDate: String? = null,
    val modelTypeName: String? = null,
    val colorHex: String? = null,
    val desiredPrice: Long? = null,
    val desiredPriceCurrency: String? = null,
    val odometer: Int? = null,
    val odometerUnit: String? = null,
    val dealer: DealerDTO? = null
)
