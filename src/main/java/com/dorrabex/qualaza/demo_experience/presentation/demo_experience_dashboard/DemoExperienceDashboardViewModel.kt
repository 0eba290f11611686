/*
 * Backs the demo dashboard screen by keeping one state flow that the handlers below read through
 * .value and write through update. On creation it decodes the vehicle passed as the URI-encoded
 * JSON argument "demoVehicleDetails" and stores it with the user's length measurement preference.
 * The handlers toggle the remote battery sheet, ask the garage repository for a configuration URL,
 * and switch demo connected services on or off after a timed loading phase.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class DemoExperienceDashboardViewModel(
    private val userRepository: UserRepository,
    private val garageRepository: GarageRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds the current screen state. Every handler derives its next state from the current value
     * rather than from a cached copy.
     */
    var demoExperienceDashboardState: MutableStateFlow<DemoExperienceDashboardScreenState> =
        MutableStateFlow(DemoExperienceDashboardScreenState())
        private set

    init {
        viewModelScope.launch {
            // The argument is URI-decoded and then parsed. If the string is not valid JSON for
            // DemoVehicleDetailsUI, decodeFromString throws inside this coroutine, and the state
            // keeps its defaults.
            val demoVehicleDetailsUI: DemoVehicleDetailsUI = Json.decodeFromString(
                DemoVehicleDetailsUI.serializer(),
                Uri.decode(savedStateHandle["demoVehicleDetails"])
            )
            demoExperienceDashboardState.update(
                demoVehicleDetails = demoVehicleDetailsUI,
                measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            )
        }
    }

    /**
     * The URL returned by createConfiguration reaches the caller only through this callback, which
     * runs from viewModelScope.
     */
    fun createConfiguration(onUrlReceived: (String) -> Unit) {
        viewModelScope.launch {
            // Suspends until the user data emits once. A null appUserId is passed on as an empty
            // string.
            onUrlReceived(
                garageRepository.createConfiguration(
                    userRepository.getUserData().first().appUserId ?: ""
                )
            )
        }
    }

    /**
     * Each call flips the current flag, so two calls return the sheet to its starting visibility.
     */
    fun showOrDismissChargingBottomSheet() {
        demoExperienceDashboardState.update(
            isRemoteBatterySheetVisible = !demoExperienceDashboardState.value.isRemoteBatterySheetVisible
        )
    }

    /**
     * There are three outcomes. An active, non-loading service other than RHONK_V1 is switched
     * off. An inactive, non-loading service is switched on. A tap on a loading service, or on an
     * already active RHONK_V1, does nothing.
     */
    fun onConnectedServiceClick(service: DemoVehicleConnectedServices) {
        // The loadingServices check ignores repeated taps while a change for that service is still
        // pending.
        if ((service !in demoExperienceDashboardState.value.loadingServices) &&
            (service in demoExperienceDashboardState.value.activeServices) &&
            service != DemoVehicleConnectedServices.RHONK_V1
        ) {
            viewModelScope.launch {
                demoExperienceDashboardState.update(
                    loadingServices = demoExperienceDashboardState.value.loadingServices + service
                )
                delay(1000L)
                // State is re-read after the delay so that changes made meanwhile to other
                // services are kept.
                demoExperienceDashboardState.update(
                    loadingServices = demoExperienceDashboardState.value.loadingServices - service,
                    activeServices = demoExperienceDashboardState.value.activeServices - service
                )
            }
        } else if ((service !in demoExperienceDashboardState.value.loadingServices) &&
            (service !in demoExperienceDashboardState.value.activeServices)
        ) {
            viewModelScope.launch {
                demoExperienceDashboardState.update(
                    loadingServices = demoExperienceDashboardState.value.loadingServices + service
                )
                delay(1000L)
                demoExperienceDashboardState.update(
                    loadingServices = demoExperienceDashboardState.value.loadingServices - service,
                    activeServices = demoExperienceDashboardState.value.activeServices + service
                )
                // RHONK_V1 cannot be switched off by the user; it deactivates itself after 3 seconds.
                if (service == DemoVehicleConnectedServices.RHONK_V1) {
                    // This wait starts after activation. Taps during it are ignored because the
                    // service is already active.
                    delay(3000L)
                    demoExperienceDashboardState.update(
                        activeServices = demoExperienceDashboardState.value.activeServices - service
                    )
                }
            }
        }
    }

}
