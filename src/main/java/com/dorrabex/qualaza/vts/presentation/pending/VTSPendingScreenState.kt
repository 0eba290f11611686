/*
 * Immutable state of the pending screen: a loading flag plus optional vehicle details, all null
 * until set through the update extensions.
 */
package com.dorrabex.qualaza.vts.presentation.pending

import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class VTSPendingScreenState(
    val isLoading: Boolean = false,
    val vin: String? = null,
    val colorName: String? = null,
    val licensePlate: String? = null,
    val colorHex: Long? = null,
    val vehicleImage: String? = null,
    val modelTypeName: String? = null,
    val carModel: CarModel? = null
)
