/*
 * Loads saved content once, when the view model is created, and exposes it as a read-only
 * StateFlow. Every write goes through updateState into the merging update extension.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.saved_content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContent
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SavedContentViewModel(
    val beyondRepository: BeyondRepository
) : ViewModel() {

    private val _state = MutableStateFlow(SavedContentState())
    val state: StateFlow<SavedContentState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            getSavedContent()
        }
    }

    private suspend fun getSavedContent(){
        updateState(isLoading = true)
        val result = beyondRepository.getSavedContent()
        // On error only the loading flag is cleared, so any content loaded earlier stays in state.
        when(result){
            is Result.Error -> {
                updateState(isLoading = false)
            }
            is Result.Success -> {
                updateState(isLoading = false, savedContent = result.data)
            }
        }
    }

    fun updateState(
        isLoading: Boolean? = null,
        savedContent: SavedContent? = null
        ) {
        // This resolves to the SavedContentState extension, where a null argument keeps the
        // current value, so savedContent cannot be reset to null from here.
        _state.update(isLoading, savedContent)
    }
}
