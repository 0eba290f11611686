package com.dorrabex.qualaza.core.domain.country

/**
 * Every field except translatedNames may be null, so a country can lack a code, name or prefix.
 */
data class Country(
    val isoCode: String?,
    val country: String?,
    val prefix: String?,
    val translatedNames: Map<String,String>
)
