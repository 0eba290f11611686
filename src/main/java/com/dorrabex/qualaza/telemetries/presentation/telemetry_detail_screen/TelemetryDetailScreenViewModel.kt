/*
 * Keeps the telemetry detail screen's state in a StateFlow and sends one-off navigation events
 * through a channel. On creation it subscribes to the dashboard data and the vehicle images, and
 * these fill in the logo, colour, unit preference, VIN and picture. getTelemetryDetails loads the
 * detail record. updateSessionDriver needs both the VIN from the dashboard stream and the session
 * id from a loaded detail, so it does nothing until both have arrived. getAnalyseAndCompareUrl
 * builds a web view URL, stores it and emits an event so the screen can open it.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TelemetryDetailScreenViewModel(
    dashboardRepository: DashboardRepository,
    private val telemetriesRepository: TelemetriesRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val translationsRepository: TranslationsRepository
) : ViewModel() {

    private val _state = MutableStateFlow(TelemetryDetailScreenState())
    val state: StateFlow<TelemetryDetailScreenState> = _state.asStateFlow()

    /**
     * With the default Channel capacity, send suspends until a collector takes the event, and
     * receiveAsFlow gives each event to only one collector.
     */
    private val _eventChannel = Channel<TelemetryDetailScreenEvents>()
    val events: Flow<TelemetryDetailScreenEvents> = _eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // With collectLatest, a new dashboard emission cancels the block still handling the
            // previous one, and the length unit preference is read again on every emission.
            dashboardRepository.getMyDashboardData().collectLatest { data ->
                _state.update(
                    vehicleLogoImageUrl = data?.carFamilyImageUrl,
                    hexColor = data?.widgetConfiguration?.backgroundColor,
                    lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference(),
                    vin = data?.vin,
                    isLoading = _state.value.isLoading,
                )
            }
        }
        // This runs alongside the dashboard collector above, so the image and the dashboard fields
        // can arrive in either order.
        dashboardRepository.getVehicleImages().onEach { data ->
            _state.update(
                vehicleImageUrl = data?.externSide,
            )
        }.launchIn(viewModelScope)
    }

    fun getTelemetryDetails(vin: String, telemetryId: String) {
        // The loading flag is set before the coroutine starts, so the screen sees the loading
        // state right away.
        _state.update(isLoading = true)
        viewModelScope.launch {
            telemetriesRepository.getTelemetryDetails(vin, telemetryId).let { result ->
                when (result) {
                    is Result.Error -> {
                        // On failure only the loading flag is cleared, and any detail already
                        // shown stays in place.
                        _state.update(
                            isLoading = false
                        )
                    }

                    is Result.Success -> {
                        _state.update(
                            isLoading = false,
                            telemetryDetail = result.data
                        )
                    }
                }
            }
        }
    }

    fun updateSessionDriver(driverName: String) {
        // This uses the VIN from the dashboard stream, not a parameter, and the session id from
        // the loaded detail. If either is null the call does nothing.
        _state.value.vin?.let { vin ->
            _state.value.telemetryDetail?.sessionId?.let { sessionId ->
                _state.update(isUpdatingDriver = true)
                viewModelScope.launch {
                    telemetriesRepository.updateSessionDriver(vin, sessionId, driverName)
                        .also { result ->
                            when (result) {
                                is Result.Error -> {
                                    _state.update(isUpdatingDriver = false)
                                    viewModelScope.genericErrorBottomSheet()
                                }

                                is Result.Success -> {
                                    // The copy changes only driverName and keeps the rest of the
                                    // loaded detail.
                                    val detail = _state.value.telemetryDetail?.copy(driverName = driverName)
                                    _state.update(
                                        telemetryDetail = detail,
                                        isUpdatingDriver = false
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    fun getAnalyseAndCompareUrl(vin: String,
                                telemetryId: String,
                                measurementSystem: MeasurementSystem) {
        // The cast means currentLanguage must be a StateFlow so its value can be read
        // synchronously. An empty code such as "" falls back to the English ISO code.
        val selectedLanguage =
            (translationsRepository.currentLanguage as StateFlow<String>).value.ifEmpty { LanguageIsoCode.EN.isoCode }
        viewModelScope.launch {
            val url = telemetriesRepository.getTelemetryDetailWebViewUrl(
                vin = vin,
                telemetryId = telemetryId,
                measurementSystem = measurementSystem,
                language = translationsRepository.getTelemetryLanguage(selectedLanguage)
            )
            // The URL is stored in state before the event is sent, so the state already holds it
            // when the screen reacts.
            _state.update(analyseAndCompareUrl = url)
            _eventChannel.send(TelemetryDetailScreenEvents.OnOpenAnalyseAndCompare(url))
        }
    }

}
