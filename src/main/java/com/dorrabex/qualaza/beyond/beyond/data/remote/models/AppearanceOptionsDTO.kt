/*
 * Carries exterior and interior colour choices as five optional strings for kotlinx.serialization.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any colour key is missing from the input.
 */
@Serializable
data class AppearanceOptionsDTO(
    val exteriorMetaColour: String? = null,
    val interiorMetaColour: String? = null,
    val interiorColour: String? = null,
    val exteriorColour: String? = null,
    val secondaryInteriorColour: String? = null
)
