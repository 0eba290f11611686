/*
 * Holds the product information screen state, which starts as loading with a default dashboard and
 * no vehicle images.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.product_information

import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages

data class ProductInformationState(
    val isLoading: Boolean = true,
    val myDashboard: MyDashboard = MyDashboard(),
    val vehicleImages: VehicleImages? = null,
)
