/*
 * Extension helpers for the screen's state flow. Each one changes the state through the flow's
 * atomic `update`, so writes made at the same time are not lost.
 */
package com.dorrabex.qualaza.controls.presentation.legal_terms

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.profile.domain.models.UserPrivacyPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Replaces the state, keeping the current value of every argument left null.
 * The loading flag is always cleared.
 */
fun MutableStateFlow<LegalTermsState>.update(
    vehicleImageUrl: String? = null,
    privacyPreferences: UserPrivacyPreferences? = null,
    vehicleModel: CarModel? = null,
    shapeColor: Long? = null,
    isHuracan: Boolean? = null
) {
    // This lambda call goes to the library `update`, not this overload. A null argument keeps the
    // old value, so `update(shapeColor = 5L)` changes only the colour, and no field can be set
    // back to null here.
    update { state ->
        LegalTermsState(
            isLoading = false,
            vehicleImageUrl = vehicleImageUrl ?: state.vehicleImageUrl,
            privacyPreferences = privacyPreferences ?: state.privacyPreferences,
            vehicleModel = vehicleModel ?: state.vehicleModel,
            shapeColor = shapeColor ?: state.shapeColor,
            isHuracan = isHuracan ?: state.isHuracan
        )
    }
}

/**
 * Changes only the loading flag and leaves the other fields as they are.
 */
fun MutableStateFlow<LegalTermsState>.startLoading() =
    update { it.copy(isLoading = true) }

fun MutableStateFlow<LegalTermsState>.stopLoading() =
    update { it.copy(isLoading = false) }
