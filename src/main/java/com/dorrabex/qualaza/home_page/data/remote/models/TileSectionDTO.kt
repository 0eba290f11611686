/*
 * Decodes a tile section with kotlinx.serialization, and each tile may hold further SectionDTO
 * values, so sections nest recursively.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "tile" is the type name that selects this class when a SectionDTO is decoded polymorphically;
 * fields with defaults may be absent.
 */
@Serializable
@SerialName("tile")
data class TileSectionDTO(
	override val id: Int,
	val style: String? = null,
	val padding: Boolean = false,
	val tiles: List<TileDTO>? = null
): SectionDTO {

	@Serializable
	data class TileDTO(
		val id: String,
		val image: String? = null,
		val title: String? = null,
		val subheading: String? = null,
		val sections: List<SectionDTO>? = null
	)
}
