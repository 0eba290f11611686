/*
 * Fetches the vehicle setup once, when the view model is created, and puts the returned circuit
 * advices into the state flow.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VehicleSetupViewModel(
    val getOnTrackRepository: GetOnTrackRepository
):ViewModel() {

    var state = MutableStateFlow(VehicleSetupState())


    init {

        // Launched in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            val details=getOnTrackRepository.getVehicleSetup()
            // An error changes nothing, so the state keeps its previous, initially empty, list.
            when(details){
                is Result.Success->{
                    state.update(
                        circuitAdvices = details.data
                    )
                }
                is Result.Error->{

                }
            }

        }
    }

}
