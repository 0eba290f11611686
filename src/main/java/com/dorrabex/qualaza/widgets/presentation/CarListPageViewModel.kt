/*
 * Loads the garage vehicles once, when the view model is created, and exposes them as a read-only
 * StateFlow. Every write goes through the same-package update extension, which merges only the
 * fields passed to it.
 */
package com.dorrabex.qualaza.widgets.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CarListPageViewModel(
    private val garageRepository: GarageRepository
) : ViewModel() {

    private val _state = MutableStateFlow(CarListPageUiState())
    val state: StateFlow<CarListPageUiState> = _state.asStateFlow()

    init {
        getVehicleList()
    }

    private fun getVehicleList() {
        viewModelScope.launch {
            // The flag is set before the suspending call so that observers see loading while the
            // request runs.
            _state.update(isLoading = true)

            when (val result = garageRepository.getAllVehicles()) {
                is Result.Error -> {
                    // Only the flag is cleared, so the vehicles from the previous state stay in
                    // place; at first that list is empty.
                    _state.update(
                        isLoading = false,
                    )
                }
                is Result.Success -> {
                    // Only the owned vehicles from the result are kept.
                    _state.update(
                        isLoading = false,
                        vehicles = result.data.owned
                    )
                }
            }
        }
    }
}
