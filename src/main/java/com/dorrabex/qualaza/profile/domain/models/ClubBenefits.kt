/*
 * Describes a club benefit with tags and a list of `Section` items taken from the home page
 * models. Every field defaults to null, so a missing list stays null rather than empty.
 */
package com.dorrabex.qualaza.profile.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class ClubBenefits(
    val id: String? = null,
    val club: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val tags: List<ClubBenefitsTag>? = null,
    val cmsItems: List<Section>? = null,
)
