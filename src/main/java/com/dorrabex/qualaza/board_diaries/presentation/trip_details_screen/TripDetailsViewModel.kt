/*
 * Loads one trip when the view model is created and builds a web page address for analysing that
 * trip's performance. The trip id comes from saved state and the VIN from the first dashboard
 * emission. A successful load is mapped into the UI model with the user's length unit and stored
 * in tripDetailsState, and a failed load emits an event instead. The address builder reads the
 * trip id and unit back from that state, so it depends on the load having succeeded first.
 */
package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.board_diaries.presentation.mappers.toDetailedTripUI
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository

import java.util.Locale

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class TripDetailsViewModel(
    private val boardDiariesRepository: BoardDiariesRepository,
    private val dashboardRepository: DashboardRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    var tripDetailsState = MutableStateFlow(TripDetailsScreenState())

    /**
     * With no capacity given this is a rendezvous channel, so send suspends until the screen
     * collects the event.
     */
    private val _eventsChannel = Channel<TripDetailsEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // A missing id argument becomes an empty string and is still passed to the repository.
            val tripId = savedStateHandle.get<String>("id") ?: ""
            // first() takes one dashboard snapshot, and null data gives an empty VIN rather than
            // stopping.
            val vin = dashboardRepository.getMyDashboardData().first()?.vin.orEmpty()

            when (val response = boardDiariesRepository.getTripById(vin, tripId)) {
                is Result.Error -> {
                    _eventsChannel.send(TripDetailsEvents.OnFetchTripFailed)
                }

                is Result.Success -> {
                    val tripDomain = response.data
                    val measurementSystemPreference = userPreferencesRepository.getLengthMeasurementSystemPreference()

                    // The mapped date is then replaced by startDate formatted through
                    // convertFormattedDate.
                    val detailedTripUI = tripDomain.toDetailedTripUI(measurementSystemPreference, isForTripDetails = true)
                    tripDetailsState.update(
                        tripDetails = detailedTripUI.copy(date = convertFormattedDate(tripDomain.startDate)),
                        measurementSystem = measurementSystemPreference,
                        vin = vin
                    )
                }
            }
        }
    }

    /**
     * Returns "-" for null, blank, "-" or unparsable input, so the screen always gets some text.
     */
    fun convertFormattedDate(input: String?): String {
        return if (!input.isNullOrBlank() && input != "-") {
            val parsedDate = DateUtils.parseFromIsoToDate(input)
            parsedDate?.let {
                DateUtils.format(it, DatePattern.dd_MMMM_yyyy_HH_mm)
            } ?: "-"
        } else "-"
    }

    fun constructUrlForTripPerformanceAnalysis() {
        viewModelScope.launch {
            val vin = dashboardRepository.getMyDashboardData().first()?.vin.orEmpty()
            // This is null until the load in init has stored a trip.
            val tripId = tripDetailsState.value.tripDetails?.id

            val token = TokenProvider.getSdpToken(vin)
            val locale = this@TripDetailsViewModel.getWebViewLocale()
            val unitSystem = getUnitSystemForWebView()

            val path = "drivingExperiences/boardDiaries/trip/$tripId/$vin/trip?" +
                    "token=$token&" +
                    "locale=$locale&units=$unitSystem"
            val url = constructRoute(route = path, variant = BaseUrlVariants.SDP_BASE_URL)

            _eventsChannel.send(TripDetailsEvents.OnWebViewUrlConstructed(url))
        }
    }

    private fun getWebViewLocale(): String {
        val currentLanguage = Locale.getDefault()
        val supportedLanguages =
            listOf(Locale.ITALY, Locale.ENGLISH, Locale.GERMANY)

        // Locale equality compares language and country, so it-IT gives "IT", while en-US and
        // de-AT both fall back to "EN" because they do not match ENGLISH or GERMANY exactly.
        return if (supportedLanguages.contains(currentLanguage)) {
            currentLanguage.language.uppercase()
        } else {
            Locale.ENGLISH.language.uppercase()
        }
    }

    private fun getUnitSystemForWebView(): String {
        val currentUnitSystem = tripDetailsState.value.measurementSystem

        // As an expression this when must cover every MeasurementSystem value, so adding a value
        // makes it fail to compile until it is mapped here.
        return when (currentUnitSystem) {
            MeasurementSystem.INTERNATIONAL -> "metric"
            MeasurementSystem.IMPERIAL -> "imperial"
        }
    }
}
