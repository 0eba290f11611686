/*
 * Serializable circuit advice entry whose fields all default to null, so keys missing from the
 * input decode without error.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

@Serializable
data class CircuitAdvicesDTO(
    val id: String? = null,
    val title: String? = null,
    val circuitAdviceType: String? = null,
    val sections: List<SectionDTO>? = null
)
