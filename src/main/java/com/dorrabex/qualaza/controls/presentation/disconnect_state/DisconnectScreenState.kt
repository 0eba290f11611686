/*
 * Immutable state with dashboard data and optional vehicle images; both have defaults, so
 * DisconnectScreenState() needs no arguments.
 */
package com.dorrabex.qualaza.controls.presentation.disconnect_state

import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages

data class DisconnectScreenState(
    val myDashboard: MyDashboard = MyDashboard(),
    val vehicleImages: VehicleImages? = null
)
