/*
 * Describes a serializable card section whose optional content carries a string id and nested
 * sections, letting cards contain further sections.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic serialization, "card" is the discriminator naming this type; absent optional
 * fields decode as null.
 */
@Serializable
@SerialName("card")
data class CardSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean? = null,
    val content: CardContentDTO? = null,
): SectionDTO {

    @Serializable
    data class CardContentDTO(
        val id: String,
        val sections: List<SectionDTO>? = null
    )
}
