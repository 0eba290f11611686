package com.dorrabex.qualaza.manuals.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * One smart guide as /unica/my/vehicles/{identifier}/smart-guides/{section} returns it; every field
 * defaults to null, so absent keys decode without failing.
 */
@Serializable
data class SmartGuideDTO(
    val id: String? = null,
    val section: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val video: String? = null,
    val sections: List<SectionDTO>? = null,
)
