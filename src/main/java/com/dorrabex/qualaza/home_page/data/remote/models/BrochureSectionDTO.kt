/*
 * Models a brochure section of the home page decoded from JSON, holding optional display fields
 * and language-tagged brochure links.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Unlike the other fields, brochures has no default, so under default Json settings its key must
 * be present, though it may be null.
 */
@Serializable
@JsonClassDiscriminator("type")
@SerialName("brochure")
data class BrochureSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val title: String? = null,
    val subheading: String? = null,
    val image: String? = null,
    val brochures: List<BrochureDTO>?
): SectionDTO {
    /**
     * Both fields default to null, so {} decodes to an entry with neither set.
     */
    @Serializable
    data class BrochureDTO(
        val language: String? = null,
        val url: String? = null
    )
}
