/*
 * Holds one timeline item from a remote payload, decoded with kotlinx.serialization, including an
 * optional nested list of sections.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so keys missing from the payload decode as null instead of
 * failing deserialization.
 */
@Serializable
data class IdpTimelineItemDTO(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val subtitle: String? = null,
    val orderStatus: String? = null,
    val image: String? = null,
    val thronTag: String? = null,
    val tag: String? = null,
    val type: String? = null,
    val sections: List<SectionDTO>? = null,
    val video: String? = null

)
