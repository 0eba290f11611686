/*
 * Holds a page section of technical-specification entries, decoded with kotlinx.serialization as a
 * SectionDTO whose "type" key reads "technical-specification".
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Every field but id has a default, so JSON lacking those keys still decodes.
 */
@Serializable
@JsonClassDiscriminator("type")
@SerialName("technical-specification")
data class TechnicalSpecificationSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val technicalSpecifications: List<TechnicalSpecificationDTO>? = null
) : SectionDTO {

    /**
     * Decoding an entry needs only id; absent fields become null.
     */
    @Serializable
    data class TechnicalSpecificationDTO(
        val id: String,
        val title: String? = null,
        val imageOpen: String? = null,
        val imageClose: String? = null,
        val description: String? = null
    )
}
