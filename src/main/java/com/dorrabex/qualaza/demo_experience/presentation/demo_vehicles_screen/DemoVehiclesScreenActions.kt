/*
 * User actions for the demo vehicles screen, grouped into navigation requests and on-screen
 * interactions so a handler can branch on either group first.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen

import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails

sealed interface DemoVehiclesScreenActions {

    sealed interface Navigation : DemoVehiclesScreenActions {
        data class OnGoToDemoExperienceDashboard(
            val demoVehicleDetails: DemoVehicleDetails
        ) : Navigation

        data object OnGoBackClick : Navigation
    }

    sealed interface Interactions : DemoVehiclesScreenActions {
        /**
         * Holds only the picked DemoVehicle, whereas dashboard navigation requires full
         * DemoVehicleDetails.
         */
        data class OnStartDemoClick(
            val vehicle: DemoVehicle
        ) : Interactions

        data object OnInfoIconClick : Interactions
    }
}
