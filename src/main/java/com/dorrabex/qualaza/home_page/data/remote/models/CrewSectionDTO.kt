/*
 * Models a "crew" home-page section, decoded as a SectionDTO when the JSON "type" field equals
 * "crew".
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * members stays null when the key is absent.
 */
@Serializable
@SerialName("crew")
@JsonClassDiscriminator("type")
data class CrewSectionDTO(
    override val id: Int,
    val members: List<MemberDTO>? = null
) : SectionDTO {
    /**
     * Only id is required per member; missing fields decode as null.
     */
    @Serializable
    data class MemberDTO(
        val id: String,
        val name: String? = null,
        val role: String? = null,
        val image: String? = null,
        val phoneNumber: String? = null
    )
}
