/*
 * Models a section of tiles, each with an optional image, title and subheading and its own nested
 * sections.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class TileSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val tiles: List<Tile>? = null
): Section {
    /**
     * Tile sections can hold any Section, including another TileSection.
     */
    data class Tile(
        val id: String,
        val image: String? = null,
        val title: String? = null,
        val subheading: String? = null,
        val sections: List<Section>? = null
    )
}
