/*
 * Loads circuit advices from GetOnTrackRepository once, when the view model is created, and
 * publishes them through the state flow that the screen reads.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CircuitAdvicesViewModel(
    val getOnTrackRepository: GetOnTrackRepository
) : ViewModel() {
    var state = MutableStateFlow(CircuitAdvicesState())

    init {
        // The load runs in viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch {
            val result = getOnTrackRepository.getCircuitAdvices()
            // Only a Result.Success writes to state, so any other result leaves the list empty.
            if (result is Result.Success) {
                state.update(
                    circuitAdvices = result.data
                )
            }
        }
    }
}
