package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes rather than failing.
 */
@Serializable
data class AccessoriesDTO(
    val id : String? = null,
    val title : String? = null,
    val subtitle : String? = null,
    val image : String? = null,
    val description : String? = null,
    val sections : List<SectionDTO>? = null,
    val tags: List<TagDTO>? = null,
    val isLiked: Boolean? = null
)
