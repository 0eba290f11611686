/*
 * Feeds the legal-terms screen from one state flow. On creation it reads the vehicle image, model,
 * color and connectivity once from the dashboard repository, and copies the privacy preferences
 * from every user-data emission. A consent change sends a copy of the current preferences to the
 * user repository and then requests fresh user data, all between startLoading and stopLoading.
 */
package com.dorrabex.qualaza.controls.presentation.legal_terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LegalTermsViewModel(
    val dashboardRepository: DashboardRepository,
   val userRepository: UserRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(LegalTermsState())
    val state: StateFlow<LegalTermsState> = _state.asStateFlow()



    /**
     * The two coroutines are separate so the one-shot vehicle lookup never waits on the user-data
     * collection, which keeps running as long as that flow emits.
     */
    init {

        viewModelScope.launch {
            loadCarImage()
        }

        viewModelScope.launch {
            userRepository.getUserData().collect { user ->
                _state.update(
                    privacyPreferences = user.preferences?.privacy,
                )
            }
        }
    }

    private suspend fun loadCarImage() {
        val vehicleImage = dashboardRepository.getVehicleImages().first()?.externSide
        // Each first() call takes its own emission from getMyDashboardData. A null item leaves the
        // value null, and makes isVirtualVehicle false.
        val model = dashboardRepository.getMyDashboardData().first()?.modelType
        val colorHex = dashboardRepository.getMyDashboardData().first()?.colorHex
        val isVirtualVehicle = dashboardRepository.getMyDashboardData().first()?.connectivity?.type?.lowercase() == "sdp"
        _state.update(
            vehicleImageUrl = vehicleImage,
            vehicleModel = model,
            shapeColor = colorHex,
            isHuracan = isVirtualVehicle,
        )
    }


    fun onProfilingConsentChanged(active: Boolean) {
        viewModelScope.launch {
            // If no preferences have arrived yet, the toggle is ignored and loading never starts.
            val preferences = state.value.privacyPreferences ?: return@launch
            _state.startLoading()
            userRepository.updateUserPrivacyPreferences(
                privacyPreferences = preferences.copy(
                    profilingConsent = active,
                ),
            )
            userRepository.fetchUserData()
            _state.stopLoading()
        }
    }
}
