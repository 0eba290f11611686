/*
 * An immutable screen state: loading starts true, the accessory data and vehicle fields start
 * null, and two flags, both false by default, mark which flow opened the screen.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Accessories

data class AccessoriesDynamicContentState(
    val isLoading: Boolean? = true,
    val accessoriesData: Accessories? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val carLine: String? = null,
    val contentLiked: Boolean? = null,
    val isComingFromVehicleInfoFlow: Boolean = false,
    val isComingFromYourNextFlow: Boolean = false,
    val carFamilyImageUrl: String? = null
)
