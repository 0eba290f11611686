/*
 * Runs the edit-dashboard screen. It merges repository dashboard data with locally stored custom
 * colors into one state flow, sets the widget size from the current pager page, and shows the save
 * button whenever the edited widget configuration differs from a baseline. That baseline,
 * initialDashboardSettings, is shared between the collectors: repository data replaces it, and the
 * first page event fills in a widget size if it has none. A save goes through the repository and
 * reports success on the one-shot events channel.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.local.CustomColorsLocalDataSource
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.events.EditDashboardEvents
import com.dorrabex.qualaza.home_page.presentation.states.EditDashboardState
import com.dorrabex.qualaza.home_page.presentation.states.startLoading
import com.dorrabex.qualaza.home_page.presentation.states.stopLoading
import com.dorrabex.qualaza.home_page.presentation.states.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EditDashboardViewModel(
    private val dashboardRepository: DashboardRepository,
    private val customColorsLocalDataSource: CustomColorsLocalDataSource
) : ViewModel() {

    val editDashboardState = MutableStateFlow(EditDashboardState())

    /**
     * This is the baseline for the save-button check. It starts as grey with no widget size until
     * the repository emits.
     */
    private var initialDashboardSettings: WidgetConfiguration? = WidgetConfiguration(0xFF626262, null)

    /**
     * This is a rendezvous channel, so send suspends until a collector of events receives the
     * event.
     */
    private val _eventsChannel = Channel<EditDashboardEvents>()
    val events = _eventsChannel.receiveAsFlow()

    init {
        // The combine lambda runs only after both sources have emitted once, and then again on
        // every later emission from either source.
        dashboardRepository.getMyDashboardData().filterNotNull().onEach {
            initialDashboardSettings = it.widgetConfiguration
            editDashboardState.update(
                vehicleIdentifier = (it.vin ?: it.orderNumber ?: it.ownershipId),
                carImageUrl = it.dashboardCarImageUrl as? String,
                carModel = it.modelType,
                widgetConfiguration = it.widgetConfiguration
            )
        }.combine(customColorsLocalDataSource.getCustomColors()) { dashData, colorsList ->
            // Dashboard color and preset first, then the stored hex colors, white last
            val defaultList = listOf(dashData.colorHex ?: 0xFF626262, 0xFFFFC000)
            // For example, stored colors ["FF123456", "zz"] yield [dashboard color or grey,
            // 0xFFFFC000, 0xFF123456, white]. "zz" is dropped because toLongOrNull returns null
            // for it.
            editDashboardState.update(
                customColorsList = defaultList + colorsList.mapNotNull { it.toLongOrNull(16) } + 0xFFFFFFFF
            )
        }.launchIn(viewModelScope)
        // snapshotFlow re-reads Compose snapshot state, so this emits whenever the pager page
        // changes. widgetsPlaceholdersList must have an entry for every page index.
        snapshotFlow { editDashboardState.value.pagerState.currentPage }.onEach { pageNumber ->
            val widgetSize =
                editDashboardState.value.widgetsPlaceholdersList[pageNumber].size
            // When the baseline has no size, it takes the current configuration with this page's
            // size. Landing on the first page then does not count as an unsaved change.
            if (initialDashboardSettings?.widgetSize == null) {
                initialDashboardSettings =
                    editDashboardState.value.widgetConfiguration?.copy(widgetSize = widgetSize)
            }
            editDashboardState.update(
                widgetConfiguration = editDashboardState.value.widgetConfiguration?.copy(
                    widgetSize = widgetSize
                )
            )
        }.launchIn(viewModelScope)
        // The check is re-run on every state emission and compares with equals. A new baseline is
        // therefore only noticed on the next state change.
        WidgetConfigurationFlow(editDashboardState).onEach {
            editDashboardState.update(shouldShowSaveButton = it != initialDashboardSettings)
        }.launchIn(viewModelScope)
    }

    /**
     * When the configuration is null, it stays null and the click has no effect.
     */
    fun onCustomColorClick(color: Long) {
        editDashboardState.update(
            widgetConfiguration = editDashboardState.value.widgetConfiguration?.copy(backgroundColor = color)
        )
    }

    fun setNewDashboardSettings() {
        viewModelScope.launch {
            // This blocks a second save while one is in progress.
            if (editDashboardState.value.isLoading) return@launch
            val widgetConfiguration = editDashboardState.value.widgetConfiguration ?: return@launch
            editDashboardState.startLoading()
            // An Error result emits no event and only clears loading.
            when (dashboardRepository.setNewDashboardSettings(
                identifier = editDashboardState.value.vehicleIdentifier,
                widgetsConfig = widgetConfiguration
            )) {
                is Result.Error -> {}
                is Result.Success -> {
                    // Because send suspends, stopLoading runs only after the screen has taken the
                    // event.
                    _eventsChannel.send(EditDashboardEvents.OnUpdateSettingsSuccessfully)
                }
            }
            editDashboardState.stopLoading()
        }
    }

    fun createNewCustomColor(color: Long) {
        viewModelScope.launch {
            // The color is stored as uppercase hex without a prefix, so 0xFF123456 becomes
            // "FF123456". The combine above parses it back with radix 16.
            customColorsLocalDataSource.insertCustomColor(color.toString(16).uppercase())
            editDashboardState.update(
                widgetConfiguration = editDashboardState.value.widgetConfiguration?.copy(backgroundColor = color)
            )
        }
    }
}
