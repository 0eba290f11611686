/*
 * A Section holding a timeline style, a padding flag and an optional DiscoverMore group.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class DiscoverMoreSection (
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val discoverMore: DiscoverMore?,
) : Section {
    /**
     * Its nested sections may be null.
     */
    data class DiscoverMore(
        val id: String,
        val sections: List<Section>? = null,
    )
}
