/*
 * One-off outcomes of fetching demo vehicle details: success carries the details, while failure
 * carries nothing.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen

import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails

sealed interface DemoVehiclesEvents {

    data class OnDemoVehicleDetailsFetchSuccess(
        val demoVehicleDetails: DemoVehicleDetails
    ) : DemoVehiclesEvents

    data object OnDemoVehicleDetailsFetchFail : DemoVehiclesEvents
}
