/*
 * Serializable shape of one country entry, with translated names read from the translated_name
 * JSON key.
 */
package com.dorrabex.qualaza.core.data.country

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryDto(
    val isoCode: String?,
    val country: String?,
    val prefix: String?,
    @SerialName("translated_name")
    val translatedNames: Map<String, String>,
)
