/*
 * Adds a partial-update helper for the screen's state flow, which merges only the given fields
 * into the current state.
 */
package com.dorrabex.qualaza.profile.presentation.club_benefits_screen

import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.qualaza.profile.domain.models.User

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// A null argument keeps the current value of that field.
fun MutableStateFlow<ClubBenefitsState>.update(
    user: User? = null,
    title: String? = null,
    image: String?= null,
    cmsItems: List<Section>? = null
) {
    // This resolves to the library's atomic update, which reruns the copy if another writer got in
    // first. Setting only title keeps the stored user, and no field can be set back to null here.
    update {
        it.copy(
            user = user ?: it.user,
            title = title ?: it.title,
            image =  image ?: it.image,
            cmsItems = cmsItems ?: it.cmsItems,
        )
    }
}
