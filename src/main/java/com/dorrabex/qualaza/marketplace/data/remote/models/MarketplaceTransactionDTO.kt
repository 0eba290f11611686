/*
 * Describes one marketplace transaction as a kotlinx-serialization data class, where every field
 * is nullable and defaults to null, so keys missing from the input decode as null.
 */
package com.dorrabex.qualaza.marketplace.data.remote.models

import kotlinx.serialization.Serializable

/**
 * The related list holds this same type, so transactions can nest to any depth, while dates stay
 * plain strings.
 */
@Serializable
data class MarketplaceTransactionDTO (

    val transactionId: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val productCode: String? = null,
    val productImg: String? = null,
    val status : String? = null,
    val activationDate: String? = null,
    val expirationDate: String? = null,
    val price: Double? = null,
    val services : List<String>? = null,
    val currencyCode: String? = null,
    val related: List<MarketplaceTransactionDTO>? = null,
    val validityMonths: Int? = null

)
