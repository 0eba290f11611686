/*
 * Audio section with a required id and style, a nullable button label, and an optional stream
 * address.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class AudioSection(
    override val id: Int,
    val buttonLabel: String?,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val audioStream: String? = null,
) : Section
