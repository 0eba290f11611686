/*
 * Bundles dealer, desired price and mileage, each number paired with its unit string.
 */
package com.dorrabex.qualaza.value_your_lambo.data.models

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, so renaming one changes the output.
 */
@Serializable
data class SellRequestBody(
    val dealer: String,
    val desiredPrice: Int,
    val desiredPriceCurrency: String,
    val mileage: Int,
    val mileageUnit: String
)
