/*
 * UI state for the club benefits screen. Every field starts empty (null or an empty list) until
 * the view model fills it.
 */
package com.dorrabex.qualaza.profile.presentation.club_benefits_screen

import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.qualaza.profile.domain.models.User

data class ClubBenefitsState(
    val user: User? = null,
    val title:String? = null,
    val image:String? = null,
    val cmsItems: List<Section> = listOf()
)
