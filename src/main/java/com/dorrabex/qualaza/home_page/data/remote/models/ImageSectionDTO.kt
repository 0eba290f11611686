package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for Image Section
 */
@Serializable
@SerialName("image")
data class ImageSectionDTO(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean = false,
    val image: String? = null
) : SectionDTO
