package com.dorrabex.qualaza.home_page.domain.models

/**
 * Represents a section containing file-related content.
 *
 * @property id The unique identifier for this section.
 * @property style The style configuration for this section.
 * @property padding Indicates whether there is padding around this section.
 * @property title The title of the file section, if any.
 * @property subtitle The subtitle of the file section, if any.
 * @property file The file content or URL associated with this section, if any.
 */
data class FileSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
    val file: String? = null,
) : Section
