/*
 * Section variant carrying a style plus optional video, preview image and autoplay settings.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class VideoSection(
    override val id: Int,
    val style: Section.IdpTimelineSectionStyle,
    val padding: Boolean = false,
    val video: String? = null,
    val videoImage: String? = null,
    val autoplay: Boolean? = null
) : Section
