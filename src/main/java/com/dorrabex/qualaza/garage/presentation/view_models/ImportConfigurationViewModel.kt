/*
 * Drives the screen that imports a vehicle configuration by code. Typed or scanned text is
 * upper-cased into the state, and the proceed button is enabled only while that code is non-empty.
 * addConfigurationFromCode reads the user id from the first emission of the user data flow and
 * sends the stored code to the garage repository. On either outcome it ends the loading state and
 * re-enables the button. The outcome goes out as a one-off event on a channel, separate from the
 * state flow, and on success it carries the image of the added configuration.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.events.ImportConfigurationEvents
import com.dorrabex.qualaza.garage.presentation.states.ImportConfigurationState
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ImportConfigurationViewModel(
    private val garageRepository: GarageRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Every change goes through the state package's update helper with named fields, and the UI
     * observes only the read-only view below.
     */
    private val _state: MutableStateFlow<ImportConfigurationState> =
        MutableStateFlow(ImportConfigurationState())
    val state: StateFlow<ImportConfigurationState> = _state.asStateFlow()
    /**
     * With default capacity each send suspends until a collector of events takes it, and
     * receiveAsFlow hands each event to a single collector.
     */
    private val _eventsChannel = Channel<ImportConfigurationEvents>()
    val events: Flow<ImportConfigurationEvents> = _eventsChannel.receiveAsFlow()

    fun isProceedEnabled(enabled: Boolean) {
        _state.update(isButtonEnabled = enabled)
    }

    fun isProceedLoading(isLoading: Boolean) {
        _state.update(isButtonLoading = isLoading)
    }

    /**
     * The code is stored upper-cased, and proceed is enabled only while it is non-empty.
     */
    fun updateConfigurationCode(code: String) {
        _state.update(configurationCode = code.uppercase())
        isProceedEnabled(_state.value.configurationCode.isNotEmpty())
    }

    /**
     * A scanned code takes the same path as typed input, so it is also upper-cased and also
     * toggles proceed.
     */
    fun onScanSuccessful(code: String) = updateConfigurationCode(code)

    fun addConfigurationFromCode() {
        // The button is disabled and set to loading before the launch, so it cannot start a second
        // import while this one runs.
        isProceedEnabled(false)
        isProceedLoading(true)
        viewModelScope.launch {
            val appUserId =
                userRepository.getUserData().first().appUserId ?: ""
            val configCode = _state.value.configurationCode
            val result =
                garageRepository.addVehicleConfigurationFromCode(appUserId, configCode)
            // Both branches reset loading and re-enable proceed before sending, because send may
            // suspend until the screen collects the event.
            when (result) {
                is Result.Error -> {
                    isProceedLoading(false)
                    isProceedEnabled(true)
                    _eventsChannel.send(ImportConfigurationEvents.OnErrorImporting)
                }
                is Result.Success -> {
                    isProceedLoading(false)
                    isProceedEnabled(true)
                    _eventsChannel.send(ImportConfigurationEvents.OnSuccessImporting(result.data?.image))
                }
            }
        }
    }
}
