/*
 * Holds one car catalogue entry as plain values. Every field must be given except the two trailing
 * nullable strings, which default to null when omitted.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

data class CarCatalogueItem(
    val carLine: String,
    val carLineTitle: String,
    val carFamily: String,
    val modelType: String,
    val modelYear: String,
    val producedSince: String,
    val producedUntil: String,
    val image: String,
    val modelTitle: String,
    val carFamilyImageUrl: String,
    val isConfigurable: Boolean,
    val carLineCode: String,
    val thermicEngineSound: String? = null,
    val hexColor: String? = null,
)
