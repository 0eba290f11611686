/*
 * Actions from the car detail screen: input changes sit under Interaction and route requests under
 * Navigation, so a `when` must handle every case.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.car_detail

sealed interface CarDetailActions {
    sealed interface Interaction : CarDetailActions{
        data object OnColorChooserClick : Interaction
        data class OnPlateChanged(val plate: String) : Interaction
    }

    sealed interface Navigation : CarDetailActions{
        data object GoBack : Navigation
        data object Continue : Navigation
    }


}
