/*
 * Loads every dealer from the repository when the view model is created, groups them into one
 * cached list per filter tab, and answers tab switches, name searches, refreshes and favourite
 * toggles from that cache. initialDealersList is the source list, and rebuildTabCache must run
 * after each change to it so that dealersByTab matches before a tab's list is pushed into
 * dealershipsState. A failed load leaves the earlier lists in place.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.presentation.states.DealershipsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.startLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.startRefreshing
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopLoading
import com.dorrabex.qualaza.contact_and_help.presentation.states.stopRefreshing
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.contact_and_help.presentation.utils.DealershipsFilterTab
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DealershipsViewModel(
    private val dealerRepository: DealerRepository
) : ViewModel() {

    /**
     * Loading, refreshing and content changes go through the update and start/stop helpers called
     * on this flow.
     */
    val dealershipsState =
        MutableStateFlow(DealershipsScreenState())

    private var initialDealersList = listOf<DealerDetails>()
    /**
     * Empty until the first successful load, so every lookup falls back to an empty list.
     */
    private var dealersByTab: Map<DealershipsFilterTab, List<DealerDetails>> = emptyMap()

    init {
        loadDealers()
    }

    private fun loadDealers() {
        viewModelScope.launch {
            dealershipsState.startLoading()
            // On error nothing changes, but loading still stops below because stopLoading sits
            // outside the when.
            when (val result = dealerRepository.getAllDealers()) {
                is Result.Error -> Unit
                is Result.Success -> {
                    initialDealersList = result.data
                    rebuildTabCache()
                    // Default "Yours" tab: only favourites
                    dealershipsState.update(
                        dealers = dealersByTab[DealershipsFilterTab.YOURS] ?: emptyList()
                    )
                }
            }
            dealershipsState.stopLoading()
        }
    }

    private fun rebuildTabCache() {
        // associateWith gives exactly one key per enum entry, so every tab has a list after a
        // rebuild.
        dealersByTab = DealershipsFilterTab.entries.associateWith { tab ->
            when (tab) {
                DealershipsFilterTab.YOURS ->
                    initialDealersList.filter { it.isFavourite == true }
                else -> {
                    // Turns the tab name into service text; for example, an entry named AB_CD
                    // matches a service "ab cd" in any letter case.
                    val requiredService = tab.name.lowercase().replace("_", " ")
                    initialDealersList.filter { dealer ->
                        dealer.availableServices.any {
                            it.lowercase() == requiredService
                        }
                    }
                }
            }
        }
    }

    fun onSearchQueryChange(query: String) {
        // An empty query brings back the selected tab's full list.
        if (query.isEmpty()) {
            dealershipsState.update(filterQuery = "")
            onTabFilterClick(dealershipsState.value.selectedFilterTab)
        } else {
            // Filters the selected tab's full list from the cache, so each query is applied
            // independently of the previous one.
            val filtered =
                (dealersByTab[dealershipsState.value.selectedFilterTab] ?: emptyList()).filter {
                    // Dealers with a null name never match a non-empty query.
                    it.name?.contains(
                        query,
                        ignoreCase = true
                    ) == true
                }
            dealershipsState.update(filterQuery = query, dealers = filtered)
        }
    }

    /**
     * Changing tabs always drops the current search query.
     */
    fun onTabFilterClick(tab: DealershipsFilterTab) {
        dealershipsState.update(
            filterQuery = "",
            selectedFilterTab = tab,
            dealers = dealersByTab[tab] ?: emptyList()
        )
    }

    fun refresh() {
        viewModelScope.launch {
            // Both flags are cleared after the request, whether it succeeded or failed.
            dealershipsState.startRefreshing()
            dealershipsState.startLoading()
            when (val result = dealerRepository.getAllDealers()) {
                is Result.Error -> Unit
                is Result.Success -> {
                    initialDealersList = result.data
                    rebuildTabCache()
                    // Shows the current tab again from the rebuilt cache, which also clears any
                    // search query.
                    onTabFilterClick(dealershipsState.value.selectedFilterTab)
                }
            }
            dealershipsState.stopLoading()
            dealershipsState.stopRefreshing()
        }
    }

    fun setOrUnsetFavouriteDealer(dealerId: String) {
        viewModelScope.launch {
            // The response body is not used; on success the favourite flag is flipped locally
            // instead.
            when (dealerRepository.setOrUnsetFavouriteDealer(dealerId)) {
                is Result.Error -> {
                    genericErrorBottomSheet()
                }
                is Result.Success -> {
                    initialDealersList = initialDealersList.map {
                        if (it.id == dealerId) {
                            // Null or false becomes true, and true becomes false.
                            it.copy(isFavourite = it.isFavourite != true)
                        } else {
                            it
                        }
                    }
                    // Rebuild the cache so every tab
                    // reflects the updated favourite state
                    rebuildTabCache()
                    // Shows the tab again, so unfavouriting a dealer on the YOURS tab removes it
                    // from view at once.
                    onTabFilterClick(dealershipsState.value.selectedFilterTab)
                }
            }
        }
    }
}
