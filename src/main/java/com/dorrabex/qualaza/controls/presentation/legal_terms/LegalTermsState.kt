/*
 * Immutable snapshot of the legal-terms screen: a loading flag, vehicle display data and privacy
 * preferences. Every field starts out null or false.
 */
package com.dorrabex.qualaza.controls.presentation.legal_terms

import androidx.compose.runtime.Stable
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.profile.domain.models.UserPrivacyPreferences

@Stable
data class LegalTermsState(
    val isLoading: Boolean = false,
    val vehicleImageUrl: String? = null,
    val privacyPreferences: UserPrivacyPreferences? = null,
    val vehicleModel: CarModel? = null,
    val shapeColor: Long? = null,
    val isHuracan: Boolean = false
)
