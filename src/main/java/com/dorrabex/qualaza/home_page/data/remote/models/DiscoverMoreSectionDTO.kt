/*
 * Describes a "discover-more" home page section, identified by that serial name among SectionDTO
 * types, which can hold a nested list of further sections.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("discover-more")
data class DiscoverMoreSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val discoverMore: DiscoverMoreDTO? = null
) : SectionDTO {

    /**
     * sections has no default value, so decoding requires its key to be present, though its value
     * may be null.
     */
    @Serializable
    data class DiscoverMoreDTO(
        val id: String,
        val sections: List<SectionDTO>?
    )
}
