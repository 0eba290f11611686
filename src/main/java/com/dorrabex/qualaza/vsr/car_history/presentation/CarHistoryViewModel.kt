/*
 * Loads a vehicle's service history and turns it into screen state split into tabs and to-do/done
 * lists. When the view model is created, it combines the dashboard data with the vehicle images
 * and collects them. Each emission stores the VIN, fills the header fields and refetches the
 * history. The last successful `CarHistory` is cached, so switching tabs only filters it locally.
 * Refresh and recall acknowledgement trigger a refetch that keeps the current tab, while failures
 * set an error flag and send a one-shot event.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.core.utils.combine
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory.Utils.getDefaultTab
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory.Utils.getDone
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory.Utils.getTodo
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory.Utils.toTabs
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CarHistoryViewModel(
    val dashboardRepository: DashboardRepository,
    val carHistoryRepository: CarHistoryRepository
) : ViewModel() {

    /**
     * Starts in loading so the screen shows progress until the first fetch finishes.
     */
    private val _uiState = MutableStateFlow(CarHistoryScreenState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel is rendezvous, and `receiveAsFlow` hands each event to only one collector,
     * so events are not replayed after rotation.
     */
    private val _eventsChannel = Channel<CarHistoryEvents>()
    val events = _eventsChannel.receiveAsFlow()

    private var vin: String = ""
    /**
     * Cache read by `onTabSelected`; holds an empty default until the first successful fetch.
     */
    private var history: CarHistory = CarHistory()

    fun getVin() = vin

    init {
        viewModelScope.launch {
            dashboardRepository.getMyDashboardData()
                .combine(dashboardRepository.getVehicleImages())
                .collectLatest { (dashboard, vehicleImages) ->
                    vin = dashboard?.vin.orEmpty()

                    _uiState.update(
                        hexColor = (dashboard?.colorHex ?: 0xFFFFFFL).toColor(),
                        carImage = vehicleImages?.externSide,
                        nameLogo = dashboard?.carFamilyImageUrl.orEmpty(),
                        carName = dashboard?.modelTypeName.orEmpty(),
                    )

                    // Each new dashboard emission resets to the default tab rather than keeping
                    // the user's choice.
                    fetchAndUpdateHistory(false)
                }
        }
    }

     fun onTabSelected(tab: CarHistoryTab) {
        _uiState.update(
            selectedTab = tab,
            todo = history.getTodo(tab),
            done = history.getDone(tab)
        )
    }

     /**
      * Suspends in the caller's scope; the alert is marked read before reloading so the refetched
      * data reflects it.
      */
     suspend fun onHandleRecallCampaignAlert(id: String) {
        carHistoryRepository.setRecallCampaignAlertAsRead(id)
        _uiState.update(isLoading = true)
        fetchAndUpdateHistory(true)
    }

     /**
      * Fire-and-forget: the screen state is not refreshed afterwards.
      */
     fun onRemindMeLater(id: String) = viewModelScope.launch {
        carHistoryRepository.setRemindMeLater(id)
    }

     fun onRefresh() = viewModelScope.launch {
        // Clears both lists so stale items are not shown while reloading.
        _uiState.update(isLoading = true, todo = emptyList(), done = emptyList(), isRefreshing = true)
        fetchAndUpdateHistory(true)
    }

    private suspend fun fetchAndUpdateHistory(keepSelectedTab: Boolean) {
        when (val result = carHistoryRepository.fetchCarHistory(vin)) {
            is Result.Success -> {
                history = result.data
                // After a refresh the user's chosen tab is kept, while the initial load (false)
                // uses `getDefaultTab()`.
                val newSelectedTab = if (keepSelectedTab) {
                    _uiState.value.selectedTab
                } else {
                    result.data.getDefaultTab()
                }
                _uiState.update(
                    tabs = result.data.toTabs(),
                    selectedTab = newSelectedTab,
                    todo = result.data.getTodo(newSelectedTab),
                    done = result.data.getDone(newSelectedTab),
                    isLoading = false,
                    isRefreshing = false,
                    isInErrorState = false
                )
            }
            is Result.Error -> {
                _uiState.update(isLoading = false, isRefreshing = false, isInErrorState = true)
                // On a rendezvous channel, `send` suspends until the UI receives the event, so the
                // log line below runs only after delivery.
                _eventsChannel.send(CarHistoryEvents.OnCarHistoryError)
                Timber.tag("CarHistoryViewModel").e("Error fetching car history: ${result.error}")
            }
        }
    }
}
