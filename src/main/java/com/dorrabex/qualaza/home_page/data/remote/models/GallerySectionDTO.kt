/*
 * Models one gallery section decoded from JSON, where the serial name "gallery" tags it among
 * SectionDTO subtypes.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Only id is required, and gallery stays null when its key is absent.
 */
@Serializable
@SerialName("gallery")
@JsonClassDiscriminator("type")
data class GallerySectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val gallery: List<String>? = null
) : SectionDTO
