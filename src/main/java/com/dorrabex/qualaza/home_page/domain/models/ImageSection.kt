package com.dorrabex.qualaza.home_page.domain.models

/**
 * Represents a section containing an image.
 * @property id The unique identifier of the section.
 * @property style The styling information for the section.
 * @property padding Indicates whether padding is applied to the section.
 * @property image The URL or reference to the image to be displayed, if any.
 */
data class ImageSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val image: String? = null,
) : Section
