package com.dorrabex.qualaza.home_page.domain.models

/**
 * Section describing a link to an external source
 */
data class LinkSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val link: String? = null,
    val linkLabel: String? = null,
    val appSection: String? = null,
    val description: String? = null
) : Section
