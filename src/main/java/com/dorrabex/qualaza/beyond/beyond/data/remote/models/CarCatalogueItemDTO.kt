/*
 * Holds one catalogue entry as a serializable data class whose properties are all optional
 * strings, except one optional boolean.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization decoding still succeeds when a key is
 * absent, and callers must handle null for each field.
 */
@Serializable
data class CarCatalogueItemDTO(
    val carLine: String? = null,
    val carLineTitle: String? = null,
    val carFamily: String? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val producedSince: String? = null,
    val producedUntil: String? = null,
    val image: String? = null,
    val modelTitle: String? = null,
    val carFamilyImageUrl: String? = null,
    val isConfigurable: Boolean? = null,
    val carLineCode: String? = null,
    val thermicEngineSound: String? = null,
    val hexColor: String? = null
)
