/*
 * The vehicle setup screen's actions, which are only navigation events: going to the CMS or going
 * back.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen

sealed interface VehicleSetupActions {

    sealed interface Navigation: VehicleSetupActions {

        data object OnGoToCms: Navigation

        data object OnGoBack: Navigation

    }

}
