/*
 * Drives a screen that shows catalogue details for one car model and lets the user like it.
 * updateDataAndFetchDetails marks the state as loading and runs getModelDetail. When no model type
 * is known, getModelDetail takes it from the dashboard, then fetches the catalogue entry into the
 * single ModelDetailState flow. Likes go to the Beyond repository; on success they update the
 * state and emit a one-off event on feedbackApiChannel. Every state write here goes through the
 * update helper, which skips null arguments, so fields are replaced but never cleared.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories.nullIfEmpty
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ModelDetailViewModel(
    val beyondRepository: BeyondRepository,
    val userPreferencesRepository: UserPreferencesRepository,
    val carCatalogue: CarCatalogueRepository,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {
    private val _state = MutableStateFlow(ModelDetailState())
    val state = _state.asStateFlow()

    /**
     * The buffer lets the send in onLikeContent go ahead while no one collects. receiveAsFlow
     * hands each Unit to only one collector, so this is a one-shot signal rather than replayed
     * state.
     */
    private val _feedbackApiChannel = Channel<Unit>(Channel.BUFFERED)
    val feedbackApiChannel = _feedbackApiChannel.receiveAsFlow()

    fun onLikeContent(isLiked: Boolean) {
        viewModelScope.launch {
            // The liked flag is stored only after the repository reports success. A failed call
            // leaves contentLiked unchanged and shows the generic error sheet.
            when (
                beyondRepository.setUserPreferences(
                    ContentType.CAR_MODEL,
                    _state.value.modelDetail?.id.orEmpty(),
                    null,
                    isLiked
                )
            ) {
                is Result.Error -> genericErrorBottomSheet()
                is Result.Success -> {
                    _state.update(contentLiked = isLiked)
                    _feedbackApiChannel.send(Unit)
                }
            }
        }
    }

    fun updateDataAndFetchDetails(modelType: String) {
        // Loading and the model type are written before the coroutine starts, so collectors see
        // the loading state at once. A blank modelType makes getModelDetail look one up from the
        // dashboard.
        _state.update(isLoading = true, modelType = modelType)
        viewModelScope.launch {
            getModelDetail()
        }
    }

    /**
     * Loads the length measurement system preference into the state
     */
    fun updateMeasurementSystem() {
        viewModelScope.launch {
            _state.update(
                measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            )
        }
    }

    private fun updateModelData(modelType: String, modelYear: String) {
        _state.update(modelType = modelType, modelYear = modelYear)
    }

    private suspend fun getModelDetail() {
        var modelType = _state.value.modelType
        val modelYear = _state.value.modelYear?.nullIfEmpty()

        // Fetch car model if empty
        if (modelType.isNullOrBlank()) {
            // A failed fetch falls back to the first value emitted by getMyDashboardData, and
            // first() suspends until that flow emits.
            val dashboard = when (val result = dashboardRepository.fetchMyDashboardData()) {
                is Result.Success -> result.data
                is Result.Error -> dashboardRepository.getMyDashboardData().first()
            }

            // Assign to modelType
            modelType = if (modelType.isNullOrBlank()) dashboard?.modelType?.value else modelType

            // Update state
            _state.update(modelType = modelType)
        }

        // Exit the function if we don't have a car model
        if (modelType.isNullOrBlank()) {
            _state.update(isLoading = false)
            return
        }

        _state.update(isLoading = true)
        when (val result = carCatalogue.fetchCarCatalogueForModelTypeAndYear(modelType, modelYear, false)) {
            is Result.Error -> {
                // Loading is cleared before the error sheet, and any earlier modelDetail is kept.
                _state.update(isLoading = false)
                viewModelScope.genericErrorBottomSheet()
            }

            is Result.Success -> {
                _state.update(
                    isLoading = false,
                    modelDetail = result.data
                )

                // send screen analytics
                val screenId = result.data.modelType?.value?.replace(" ", "_")
                AnalyticsHelper.sendScreenView(
                    screen = AnalyticsValues.CarCatalogue.Screen.CarCatalogue,
                    optional = screenId.toString()
                )
            }
        }
    }
}
