/*
 * Holds one optional currency code for kotlinx serialization, defaulting to null when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyDTO(
    val code: String? = null
)
