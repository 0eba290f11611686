/*
 * Describes a home-page section of read-only tiles for kotlinx.serialization, chosen as a
 * SectionDTO subtype by its serial name.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but id may be missing; padding then defaults to false.
 */
@Serializable
@SerialName("tiles-read-only")
data class TilesReadOnlySectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean? = false,
    val tiles: List<TileReadOnlyDTO>? = null
) : SectionDTO {

    /**
     * Each tile needs only its id.
     */
    @Serializable
    data class TileReadOnlyDTO(
        val id: String,
        val image: String? = null,
        val title: String? = null,
        val subheading: String? = null,
    )
}
