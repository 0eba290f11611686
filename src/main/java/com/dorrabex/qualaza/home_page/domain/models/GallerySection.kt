package com.dorrabex.qualaza.home_page.domain.models

/**
 * Represents a gallery section.
 * @property id The unique identifier for the section.
 * @property style The visual style of the section.
 * @property padding Whether the section should have padding.
 * @property gallery The list of gallery items, if any.
 */
data class GallerySection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val gallery: List<String>? = null
) : Section
