package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

import com.dorrabex.qualaza.home_page.domain.models.MyDashboard

/**
 * Every field defaults to null, so the empty state used in the preview is valid.
 */
internal data class VehicleInformationScreenState(
    val myDashboardData: MyDashboard? = null,
    val vehicleInfoImage: String? = null,
    val isAccessory: Boolean? = null,
)
