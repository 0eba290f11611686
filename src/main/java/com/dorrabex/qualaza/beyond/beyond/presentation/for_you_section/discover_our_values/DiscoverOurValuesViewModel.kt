/*
 * Loads the values content when the view model is created and exposes it as read-only UI state.
 * Each fetch marks the state as loading, waits for the repository, then clears loading and stores
 * the data only on success.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DiscoverOurValuesViewModel(val beyondRepository: BeyondRepository) : ViewModel() {
    private val _uiState: MutableStateFlow<DiscoverOurValuesState> = MutableStateFlow(
    DiscoverOurValuesState()
)
    public val uiState: StateFlow<DiscoverOurValuesState> = _uiState.asStateFlow()
    
    init {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        this.viewModelScope.launch {
            this@DiscoverOurValuesViewModel.getDiscoverOurValuesContent()
        }
    }
    
    public suspend fun getDiscoverOurValuesContent() {
        this._uiState.update(isLoading = true)
        val result = this.beyondRepository.getOurValuesContent()
        when (result) {
          is Result.Error -> {
            // Content is left out here, so the update helper keeps any content already loaded.
            this._uiState.update(isLoading = false)
          }
          is Result.Success -> {
            this._uiState.update(isLoading = false, content = result.data)
          }
        }
    }
}
