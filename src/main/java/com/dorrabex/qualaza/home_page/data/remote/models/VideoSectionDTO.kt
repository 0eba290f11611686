package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for "video" sections in the home page.
 */
@Serializable
@SerialName("video")
data class VideoSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val video: String? = null,
    val videoImage: String? = null,
    val autoplay: Boolean? = null
) : SectionDTO
