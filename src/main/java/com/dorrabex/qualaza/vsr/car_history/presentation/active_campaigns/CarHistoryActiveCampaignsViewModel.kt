package com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory.Utils.toTimelineYear
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository
import com.dorrabex.qualaza.vsr.car_history.presentation.ActiveCampaignsNavigationParams
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class CarHistoryActiveCampaignsViewModel(
    val savedStateHandle: SavedStateHandle,
    val carHistoryRepository: CarHistoryRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CarHistoryActiveCampaignsScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Throws IllegalStateException when the "map" argument is absent, and decoding failures
     * propagate the same way. Property initializers and init run in textual order, so this must
     * stay above init, which reads params.
     */
    private val params =
        savedStateHandle
            .get<String>("map")
            ?.let { Json.decodeFromString<ActiveCampaignsNavigationParams>(it) }
            ?: error("No active campaigns params provided")

    init {
        viewModelScope.launch {
            when (val result = carHistoryRepository.getCarHistory(params.vin)) {
                is Result.Success -> {
                    _uiState.value =
                        uiState.value.copy(
                            items =
                                result.data.timelines[
                                    params.selectedTab.toTimelineYear(),
                                ]?.todo
                                    ?: emptyList(),
                        )
                }

                is Result.Error -> {
                    SentryLogcatAdapter.e("CarHistoryActiveCampaignsViewModel", "Error fetching timeline: ${result.error}")
                }
            }
        }
    }

    /**
     * Fire-and-forget: the item list is not refreshed afterwards.
     */
    fun onRemindMeLater(id: String) {
        viewModelScope.launch {
            carHistoryRepository
                .setRemindMeLater(
                    id,
                )
        }
    }

    /**
     * Both calls run in sequence within the caller's coroutine, so the history is fetched only
     * after the mark-as-read call returns; a failed fetch leaves the current items untouched.
     */
    suspend fun onHandleRecallCampaignAlert(id: String) {
        carHistoryRepository.setRecallCampaignAlertAsRead(id)
        when (val result = carHistoryRepository.fetchCarHistory(params.vin)) {
            is Result.Success -> {
                _uiState.value =
                    uiState.value.copy(
                        items =
                            result.data.timelines[
                                params.selectedTab.toTimelineYear(),
                            ]?.todo
                                ?: emptyList(),
                    )
            }

            else -> Unit
        }
    }
}
