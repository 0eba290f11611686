/*
 * Carries one decoded setup guide; every field defaults to null, so input lacking any key still
 * decodes.
 */
package com.dorrabex.qualaza.marketplace.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

@Serializable
data class SetupGuideDTO(
    val productCode: String? = null,
    val title: String? = null,
    val image: String? = null,
    val sections: List<SectionDTO>? = null
)
