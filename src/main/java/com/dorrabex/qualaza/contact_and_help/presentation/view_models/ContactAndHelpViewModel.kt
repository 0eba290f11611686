/*
 * Fetches opportunities through the repository, keeps only those whose businessLine is "AFTER
 * SALES", and publishes them as appointments in a read-only screen state flow, clearing the
 * loading flag whenever a new filtered list arrives.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.contact_and_help.presentation.states.ContactAndHelpScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ContactAndHelpViewModel(
    private val opportunitiesRepository: OpportunitiesRepository
) : ViewModel() {
    private val _contactAndHelpScreenState = MutableStateFlow(ContactAndHelpScreenState())
    val contactAndHelpScreenState = _contactAndHelpScreenState.asStateFlow()

    init {
        // Set before the coroutine starts, so the loading flag is already raised when any
        // collector first reads the state.
        _contactAndHelpScreenState.update(isLoading = true)
        viewModelScope.launch {
            // getOpportunities is called only after this call returns.
            opportunitiesRepository.fetchOpportunities()
            // distinctUntilChanged drops a filtered list equal to the previous one, so state
            // changes only when the after-sales subset changes.
            opportunitiesRepository.getOpportunities().map { items ->
                items.filter {
                    // The match is exact and case-sensitive, and an empty result still clears the
                    // loading flag.
                    it.businessLine == "AFTER SALES"
                }
            }.distinctUntilChanged()
                .onEach { filteredItems ->
                    _contactAndHelpScreenState.update(
                        isLoading = false,
                        appointments = filteredItems
                    )
                }
                .launchIn(viewModelScope)
        }
    }
}
