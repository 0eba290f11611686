/*
 * Holds the agenda screen state and fills it from the repository. getAgendaEvents loads the agenda
 * and splits it into day tabs, while updateState and updateSelectedTab merge in header data and
 * the user's tab choice. Every write goes through the null-keeping update helpers, and the UI
 * reads the read-only state flow.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.agenda

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BeyondAgendaViewModel(val repositoryImpl: BeyondRepository) : ViewModel() {
    private val _state: MutableStateFlow<BeyondAgendaState> =
        MutableStateFlow(BeyondAgendaState())
    val state: StateFlow<BeyondAgendaState> = _state.asStateFlow()

    /**
     * Suspends until the repository answers; the caller supplies the coroutine scope.
     */
    suspend fun getAgendaEvents(eventId: String) {
        when (val result = repositoryImpl.getAgendaEvents(eventId)) {
            is Result.Success -> {
                val tabList = createTabs(result.data)
                val selectedTab = tabList.getSelectedTab()

                _state.update(
                    isLoading = false,
                    agenda = result.data,
                    selectedTab = selectedTab,
                    tabList = tabList
                )
            }

            is Result.Error -> {
                // On error only loading stops, so any earlier agenda and tabs stay shown.
                _state.update(
                    isLoading = false
                )
            }
        }
    }

    fun updateState(image: String, eventLength: String, title: String?) {
        _state.update(
            image = image,
            eventLength = eventLength,
            title = title
        )
    }

    fun updateSelectedTab(selectedTab: AgendaTabItem? = null) {
        _state.updateSelectedTab(
            selectedTab = selectedTab
        )
    }
}
