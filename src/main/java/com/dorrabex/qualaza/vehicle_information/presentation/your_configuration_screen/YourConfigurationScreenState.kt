package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration

/**
 * State of the YourConfigurationScreen
 *
 * @property isLoading Whether the data is still being fetched
 * @property vehicleConfiguration The fetched [VehicleConfiguration]
 * @property logoUrl The logo URL to show
 * @property glowColor The glow color
 * @property carModel The associated [CarModel]
 * @property isExteriorsExpanded Whether the exteriors section is expanded
 * @property isInteriorsExpanded Whether the interiors section is expanded
 * @property isOthersExpanded Whether the others section is expanded
 */
data class YourConfigurationScreenState(
    val vehicleConfiguration: VehicleConfiguration? = null,
    val logoUrl: String? = null,
    val glowColor: Long? = null,
    val carModel: CarModel? = null,
    val isExteriorsExpanded: Boolean = true,
    val isInteriorsExpanded: Boolean = false,
    val isOthersExpanded: Boolean = false,
    val isLoading: Boolean = false,
)
