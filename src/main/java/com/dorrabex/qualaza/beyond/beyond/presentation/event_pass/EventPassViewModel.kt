/*
 * Owns the event pass screen state as a read-only StateFlow and routes filter, search and load
 * requests into it through the update helpers. getPassList suspends, so the caller supplies the
 * coroutine.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Date
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag

class EventPassViewModel(
    val beyondRepository: BeyondRepository
) : ViewModel() {
    private val _state = MutableStateFlow(EventPassState())
    val state = _state.asStateFlow()

    /**
     * Replaces all three filters at once, and a null argument clears that filter.
     */
    fun updateAndSearchFilter(filterFromDate: Date?, filterToDate: Date?, filterTags: List<Tag>?) {
        _state.updateFilters(filterFromDate, filterToDate, filterTags)
    }

    fun updateSearchText(searchText: String) {
        _state.update(searchText = searchText)
    }

    suspend fun getPassList() {
        _state.update(isLoading = true)
        when (val result = beyondRepository.getPassScreenData()) {
            is Result.Error -> {
                // On error only the loading flag is cleared, so passes loaded earlier stay
                // visible.
                _state.update(isLoading = false)
            }

            is Result.Success -> {
                _state.update(isLoading = false, passScreenData = result.data)
            }
        }
    }
}
