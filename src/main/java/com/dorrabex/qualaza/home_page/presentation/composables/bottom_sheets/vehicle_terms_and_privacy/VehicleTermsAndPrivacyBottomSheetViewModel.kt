/*
 * Marks the vehicle terms and privacy as accepted: it reads the dashboard once, picks a vehicle
 * identifier, and stores true in preferences under a key built from that identifier.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class VehicleTermsAndPrivacyBottomSheetViewModel(
    private val dataStoreManager: PreferencesManager,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    /**
     * Returns at once; the work runs in viewModelScope and stops if the ViewModel is cleared.
     */
    fun setAcceptVehicleTermsAndPrivacy() {
        viewModelScope.launch {
            // first() takes only the current dashboard value, then stops collecting.
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            // The acceptance is stored per vehicle, keyed by the first known identifier
            val identifier = dashboardData?.vin
                ?: dashboardData?.orderNumber
                ?: dashboardData?.ownershipId
            // With no identifier nothing is stored; a vin of "X1" gives the key
            // "accept_vehicle_terms_and_conditions/X1".
            identifier?.let {
                dataStoreManager.putBoolean(
                    key = "accept_vehicle_terms_and_conditions/{identifier}".replace("{identifier}", it),
                    value = true
                )
            }
        }
    }
}
