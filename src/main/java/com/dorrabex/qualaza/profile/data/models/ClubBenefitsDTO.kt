/*
 * Holds a club benefits record decoded with kotlinx.serialization, with its four benefit groups
 * using the home page SectionDTO type.
 */
package com.dorrabex.qualaza.profile.data.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so kotlinx.serialization treats each as optional; a missing
 * JSON key decodes to null instead of failing, and callers must handle null everywhere.
 */
@Serializable
data class ClubBenefitsDTO(
    val id: String? = null,
    val club: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val tags: List<ClubBenefitsTagDTO>? = null,
    val specialEvents: List<SectionDTO>? = null,
    val poloStoricoBenefits: List<SectionDTO>? = null,
    val personalizedDiscounts: List<SectionDTO>? = null,
    val originalSparePartsBenefits: List<SectionDTO>? = null
)
