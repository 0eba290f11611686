package com.dorrabex.qualaza.profile.presentation.about_you_screen

import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.profile.domain.models.User

/**
 * Every field has a default, so AboutYouState() is a valid blank state. A null list is distinct
 * from an empty one.
 */
data class AboutYouState(
    val picklist: Picklist? = null,
    val user: User? = null,

    val hobbies: List<PicklistValue>? = null,
    val sports: List<PicklistValue>? = null,
    val industry: PicklistValue? = null,
    val occupation: PicklistValue? = null,

    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false
)
