/*
 * Timeline section with an optional title, description and summary; style must be given, and
 * padding defaults to false.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class ReadMoreSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val title: String? = null,
    val description: String? = null,
    val summary: String? = null
) : Section
