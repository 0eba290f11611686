package com.dorrabex.qualaza.vts.presentation.first_activation.car_detail

import com.dorrabex.qualaza.home_page.domain.models.CarModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Merges only the non-null arguments into the current state and leaves colorList untouched.
 */
fun MutableStateFlow<CarDetailScreenState>.update(
    carColor: Long? = null,
    carImage: String? = null,
    vehicleModel: CarModel? = null
) {

    // The lambda form calls kotlinx's atomic update. Null means "keep", so no field can be reset
    // to null here; update(carColor = 5) changes only carColor.
    update { state ->
        state.copy(
            carColor = carColor ?: state.carColor,
            carImage = carImage ?: state.carImage,
            vehicleModel = vehicleModel ?: state.vehicleModel
        )
    }
}
