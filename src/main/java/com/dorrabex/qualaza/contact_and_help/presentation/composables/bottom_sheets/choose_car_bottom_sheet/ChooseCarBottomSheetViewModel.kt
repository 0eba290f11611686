/*
 * Supplies the sheet's vehicle list, either fetched from the garage repository in a coroutine or
 * handed in directly, and exposes it as a state flow.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChooseCarBottomSheetViewModel(
    private val garageRepository: GarageRepository
) : ViewModel() {

    var chooseCarBottomSheetState = MutableStateFlow(ChooseCarBottomSheetState())
        private set

    /**
     * Runs asynchronously; with skipFilters false, it keeps only owned vehicles whose add and
     * remove case ids are both null or blank.
     */
    fun loadGarage(skipFilters: Boolean) {
        viewModelScope.launch {
            val result = garageRepository.getAllVehicles()
            when (result) {
                is Result.Error -> {}
                is Result.Success -> {
                    var vehicles = result.data.owned
                    if (!skipFilters) {
                        // Skip vehicles with a pending add or remove case
                        vehicles = vehicles.filter {
                            it.removeVehicleCaseId.isNullOrBlank() && it.addVehicleCaseId.isNullOrBlank()
                        }
                    }
                    // Replaces the whole list, so an empty result clears the sheet.
                    chooseCarBottomSheetState.update(carsList = vehicles)
                }
            }
        }
    }

    /**
     * Sets the list synchronously; a loadGarage call that finishes afterwards overwrites it.
     */
    fun setPrefilledList(list: List<GarageVehicle>) {
        chooseCarBottomSheetState.update(carsList = list)
    }
}
