package com.dorrabex.qualaza.profile.presentation.units_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.models.UserUnitsPreferences
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing unit system configurations.
 *
 * This class handles the logic for user-specific unit settings, utilizing two types of repositories:
 * [UserPreferencesRepository] for local storage and [UserRepository] for data synchronization.
 *
 * @param userPreferencesRepository Manages locally persisted unit preferences.
 * @param userRepository Manages user-centric data and synchronization with remote sources.
 */
class UnitsViewModel(
    private val userPreferencesRepository: UserPreferencesRepository,
    private val userRepository: UserRepository
): ViewModel() {

    /**
     * The current UI state of the units screen.
     * Contains the selected unit measurement system for the specific currents units: temperature, length.
     *
     * Init:
     * The default [UnitsState] is used before the data is loaded
     */
    var state: MutableStateFlow<UnitsState> = MutableStateFlow(UnitsState())
    /**
     * A channel for one-time events, such as errors
     */
    private val _eventsChannel: Channel<UnitsEvents> = Channel()

    /**
     * Exposed as a [Flow] to allow the UI to collect these events in a lifecycle-aware manner.
     */
    val events: Flow<UnitsEvents> =  _eventsChannel.receiveAsFlow()


    init {
        viewModelScope.launch {
            //check local Preferences
            val savedLengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            // The initial state comes only from local storage. No network call is made when the
            // screen opens.
            val savedTemperatureMeasurementSystem = userPreferencesRepository.getTemperatureMeasurementSystemPreference()
            state.update(lengthMeasurementSystem =  savedLengthMeasurementSystem,
                temperatureMeasurementSystem = savedTemperatureMeasurementSystem
            )
        }

    }

    /**
     * Updates the user's preferred system of length measurement.
     * This function updates the MeasurementSystem on the remote server through [UserRepository].
     * When the remote update succeeds, the local preferences and the client state are updated accordingly
     */
    fun setLengthMeasurementSystem(newLengthMeasurementSystem: MeasurementSystem) {
        // Each call starts its own coroutine. Rapid calls can overlap, and each one builds its
        // request from whatever state holds at that moment.
        viewModelScope.launch {
            state.startLoading()
            // The remote call takes both units, so the unchanged temperature is read from the
            // current state. A call made before the init load completes sends the default from
            // UnitsState.
            val newUserUnitsPreferences = UserUnitsPreferences(
                lengthSystemOfMeasurement = newLengthMeasurementSystem,
                temperatureSystemOfMeasurement = state.value.temperatureMeasurementSystem
            )
            val result = userRepository.updateUserUnitsPreferences(newUserUnitsPreferences)
            when(result) {
                is Result.Error -> {
                    // The channel is created with no buffer, so this send suspends until the UI
                    // collects the event. Loading stays on until then.
                    _eventsChannel.send(UnitsEvents.OnError)
                    state.stopLoading()
                }
                is Result.Success -> {
                    // The local preference is written only after the server accepts the change. On
                    // error, both the stored value and the state keep the old unit.
                    userPreferencesRepository.setLengthMeasurementSystemPreference(newLengthMeasurementSystem)
                    state.update(lengthMeasurementSystem = newLengthMeasurementSystem,
                    )
                    state.stopLoading()
                }
            }
        }
    }

    /**
     * Updates the user's preferred system of temperature measurement.
     * This function updates the MeasurementSystem on the remote server through [UserRepository].
     * When the remote update succeeds, the local preferences and the client state are updated accordingly
     */
    fun setTemperatureMeasurementSystem(newTemperatureMeasurementSystem: MeasurementSystem) {
        viewModelScope.launch {
            state.startLoading()
            // The unchanged length is taken from the current state. Before the init load
            // completes, this is the UnitsState default.
            val newUserUnitsPreferences = UserUnitsPreferences(
                lengthSystemOfMeasurement = state.value.lengthMeasurementSystem,
                temperatureSystemOfMeasurement = newTemperatureMeasurementSystem
            )
            val result = userRepository.updateUserUnitsPreferences(newUserUnitsPreferences)
            when(result) {
                is Result.Error -> {
                    _eventsChannel.send(UnitsEvents.OnError)
                    state.stopLoading()
                }
                is Result.Success -> {
                    userPreferencesRepository.setTemperatureMeasurementSystemPreference(newTemperatureMeasurementSystem)
                    state.update(temperatureMeasurementSystem = newTemperatureMeasurementSystem
                    )
                    state.stopLoading()
                }
            }
        }
    }

    /**
     * Fetches the user's units from the remote source, stores any that differ from the local
     * preferences and shows the fetched values.
     */
    fun refresh() {
        viewModelScope.launch {
            state.startRefreshing()
            // On error, loading is stopped and no event is sent.
            val result = userRepository.fetchUserData()
            when(result) {
                is Result.Error -> state.stopLoading()
                is Result.Success -> {
                    val userUnits = result.data.preferences?.units
                    val fetchedLengthMeasurementSystem = userUnits?.lengthSystemOfMeasurement
                    // The comparison is made against the stored preference, not the screen state.
                    val userPreferencesLengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
                    // A missing remote value never overwrites the stored one. Equal values are
                    // skipped, so storage is written only when the server differs.
                    if(fetchedLengthMeasurementSystem != userPreferencesLengthMeasurementSystem && fetchedLengthMeasurementSystem != null) {
                        userPreferencesRepository.setLengthMeasurementSystemPreference(fetchedLengthMeasurementSystem)
                    }
                    val fetchedTemperatureMeasurementSystem = userUnits?.temperatureSystemOfMeasurement
                    val userPreferencesTemperatureMeasurementSystem = userPreferencesRepository.getTemperatureMeasurementSystemPreference()
                    if(fetchedTemperatureMeasurementSystem != userPreferencesTemperatureMeasurementSystem && fetchedTemperatureMeasurementSystem != null) {
                        userPreferencesRepository.setTemperatureMeasurementSystemPreference(fetchedTemperatureMeasurementSystem)
                    }
                    // The fetched values are passed even when null.
                    state.update(lengthMeasurementSystem = fetchedLengthMeasurementSystem,
                        temperatureMeasurementSystem = fetchedTemperatureMeasurementSystem
                    )
                    state.stopLoading()
                }
            }
        }
    }

}
