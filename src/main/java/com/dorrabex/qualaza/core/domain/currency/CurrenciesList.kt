/*
 * Serializable wrapper that holds a list of currencies as one object.
 */
package com.dorrabex.qualaza.core.domain.currency

import kotlinx.serialization.Serializable

@Serializable
data class CurrenciesList(
    val currencies: List<Currency>
)
