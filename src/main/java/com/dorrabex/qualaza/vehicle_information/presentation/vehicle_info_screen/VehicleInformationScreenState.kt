/*
 * Holds the screen state and helpers that change it through MutableStateFlow.update, which retries
 * until the change lands, so concurrent callers don't overwrite each other. The general helper
 * merges only non-null arguments. The plate and custom-name helpers edit fields inside the
 * dashboard data.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every field defaults to null, so calling the constructor with no arguments gives an empty state.
 */
data class VehicleInformationScreenState(
    val myDashboardData: MyDashboard? = null,
    val vehicleInfoImage: String? = null,
    val isAccessory: Boolean? = null,
)


fun MutableStateFlow<VehicleInformationScreenState>.update(
    myDashboardData: MyDashboard? = null,
    vehicleInfoImage : String? = null,
    isAccessory : Boolean? = null
) {
    /**
     * A null argument keeps the current value, so this helper can never clear a field back to
     * null; for example, update(isAccessory = false) changes only isAccessory.
     */
    update { currentState ->
        currentState.copy(
            myDashboardData = myDashboardData ?: currentState.myDashboardData,
            vehicleInfoImage = vehicleInfoImage ?: currentState.vehicleInfoImage,
            isAccessory = isAccessory ?: currentState.isAccessory
        )
    }
}

fun MutableStateFlow<VehicleInformationScreenState>.updatePlate(
    plate: String
) {
    // While the dashboard data is still null, the safe call leaves it null and the plate is
    // dropped.
    update { currentState ->
        currentState.copy(
            myDashboardData = currentState.myDashboardData?.copy(
                licensePlate = plate
            )
        )
    }
}

fun MutableStateFlow<VehicleInformationScreenState>.updateCustomName(
    customName: String
) {
    // The custom name is written into modelTypeName; as with updatePlate, nothing changes while
    // the dashboard data is null.
    update { currentState ->
        currentState.copy(
            myDashboardData = currentState.myDashboardData?.copy(
                modelTypeName = customName
            )
        )
    }
}
