/*
 * Immutable state of the VIN camera screen: scanned VIN, flash, and chosen tab.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.VinCameraTab

data class VinCameraScreenState(
    val vin: String? = null,
    val isFlashOn: Boolean = false,
    val selectedTab: VinCameraTab = VinCameraTab.CAR_VIN
)
