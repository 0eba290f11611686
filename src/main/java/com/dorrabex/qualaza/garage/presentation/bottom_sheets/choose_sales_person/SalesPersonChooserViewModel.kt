/*
 * Backs a chooser for picking a sales person. Setting a dealer id stores it and loads that
 * dealer's sales people into the shared _state. A filter word typed by the user narrows that list
 * into filteredSalesPersons, which the screen can observe apart from the full state. The list is
 * only filled through setCurrentSelectedDealerId, so no names show until it has been called.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SalesPersonChooserViewModel(
    private val dealerRepository: DealerRepository
) : ViewModel() {

    private val _state = MutableStateFlow(SalesPersonChooserState())
    val state: StateFlow<SalesPersonChooserState> = _state.asStateFlow()

    /**
     * Only the filter word is debounced by 50 ms, so fast typing recomputes the list less often,
     * while a newly loaded list passes straight through. Lazily starts on the first collector and
     * starts from an empty list.
     */
    @OptIn(FlowPreview::class)
    val filteredSalesPersons: StateFlow<List<SalesPerson>> = combine(
        _state.map { it.filterWord }.distinctUntilChanged().debounce(50L),
        _state.map { it.salesPersons }.distinctUntilChanged()
    ) { filterWord, salesPersons ->
        if (filterWord.isBlank()) {
            salesPersons
        } else {
            salesPersons.filter {
                // A sales person with a null name never matches a non-blank filter. For example,
                // filter "an" keeps "Anna" and "Dan".
                it.name?.contains(filterWord, ignoreCase = true) ?: false
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    fun setFilterWord(filterWord: String) = _state.update(filterWord = filterWord)

    fun clearFilter() = _state.clearFilter()

    /**
     * The id is stored before the load is launched in viewModelScope.
     */
    fun setCurrentSelectedDealerId(dealerId: String) = _state.update(currentSelectedDealerId = dealerId).also {
        viewModelScope.launch {
            getAllSalesPersons(dealerId)
        }
    }

    private suspend fun getAllSalesPersons(dealerId: String) {
        // On error, this retries once with "_Sales" appended, so "D12" becomes "D12_Sales". If
        // that also fails, the current list stays unchanged.
        when (val result = dealerRepository.getDealerDetails(dealerId)) {
            is Result.Error -> {
                // Fallback, if dealerId contains everything but the _Sales part
                val fallback = dealerRepository.getDealerDetails("${dealerId}_Sales")
                if (fallback is Result.Success) {
                    _state.update(salesPersons = fallback.data.salesPeople)
                }
            }
            is Result.Success -> {
                _state.update(salesPersons = result.data.salesPeople)
            }
        }
    }
}
