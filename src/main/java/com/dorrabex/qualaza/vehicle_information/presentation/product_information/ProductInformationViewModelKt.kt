@file:JvmName("ProductInformationViewModelKt")

package com.dorrabex.qualaza.vehicle_information.presentation.product_information

import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Update the state with new values for the provided properties.
 * You only need to provide the properties that you need to be updated.
 */
fun MutableStateFlow<ProductInformationState>.update(
    isLoading: Boolean? = null,
    myDashboard: MyDashboard? = null,
    vehicleImages: VehicleImages? = null
) {
    // The lambda may run more than once if another update races it, so it copies from `it` rather
    // than an earlier snapshot.
    update {
        // Null means "keep the current value", so this helper can never set a field back to null.
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            myDashboard = myDashboard ?: it.myDashboard,
            vehicleImages = vehicleImages ?: it.vehicleImages
        )
    }
}
