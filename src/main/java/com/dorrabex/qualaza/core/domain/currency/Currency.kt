/*
 * Serializable currency record with a code, name and symbol, plus a fixed euro default instance.
 */
package com.dorrabex.qualaza.core.domain.currency

import kotlinx.serialization.Serializable

@Serializable
data class Currency(
    val code: String,
    val name: String,
    val symbol: String
) {
    companion object {
        val DEFAULT = Currency("EUR", "euro_currency_label", "€")
    }
}
