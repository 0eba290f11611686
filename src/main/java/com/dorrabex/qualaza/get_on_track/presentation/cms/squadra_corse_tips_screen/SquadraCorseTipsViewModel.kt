/*
 * Fetches Squadra Corse tips once, when the view model is created, and stores them in the state's
 * circuitAdvices field for the screen to read.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SquadraCorseTipsViewModel(
    val getOnTrackRepository: GetOnTrackRepository
) : ViewModel() {
    var state = MutableStateFlow(SquadraCorseTipsState())

    init {
        // The load runs in viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch {
            val result = getOnTrackRepository.getSquadraCorseTips()
            // Only a Result.Success writes to state, so any other result leaves the list empty.
            if (result is Result.Success) {
                state.update(
                    circuitAdvices = result.data
                )
            }
        }
    }
}
