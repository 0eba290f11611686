/*
 * Models a text section that kotlinx.serialization decodes under the serial name "text" and
 * exposes through SectionDTO.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Only id is required in the JSON; a missing padding becomes false and missing text fields become
 * null.
 */
@Serializable
@SerialName("text")
@JsonClassDiscriminator("type")
data class TextSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val textFormat: String? = null,
    val title: String? = null,
    val subheading: String? = null,
    val description: String? = null,
) : SectionDTO
