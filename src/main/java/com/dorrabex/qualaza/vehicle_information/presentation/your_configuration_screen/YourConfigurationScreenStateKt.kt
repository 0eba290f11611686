/*
 * Extensions that change the configuration screen's state flow. update copies the current state
 * and replaces only the fields passed as non-null, so a null argument means "keep the current
 * value". Each toggle helper flips one section's expanded flag through update.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<YourConfigurationScreenState>.update(
    vehicleConfiguration: VehicleConfiguration? = null,
    logoUrl: String? = null,
    glowColor: Long? = null,
    carModel: CarModel? = null,
    isExteriorsExpanded: Boolean? = null,
    isInteriorsExpanded: Boolean? = null,
    isOthersExpanded: Boolean? = null,
    isLoading: Boolean? = null,
): Unit = update {
    // Because null means unchanged, a field cannot be cleared here: update(vehicleConfiguration =
    // null) keeps the old configuration.
    it.copy(
        vehicleConfiguration = vehicleConfiguration ?: it.vehicleConfiguration,
        carModel = carModel ?: it.carModel,
        logoUrl = logoUrl ?: it.logoUrl,
        glowColor = glowColor ?: it.glowColor,
        isExteriorsExpanded = isExteriorsExpanded ?: it.isExteriorsExpanded,
        isInteriorsExpanded = isInteriorsExpanded ?: it.isInteriorsExpanded,
        isOthersExpanded = isOthersExpanded ?: it.isOthersExpanded,
        isLoading = isLoading ?: it.isLoading,
    )
}

internal fun MutableStateFlow<YourConfigurationScreenState>.toggleExteriorExpandedVisibility() {
    // For example, true becomes false; the other sections' flags stay as they are.
    update(isExteriorsExpanded = !value.isExteriorsExpanded)
}

internal fun MutableStateFlow<YourConfigurationScreenState>.toggleInteriorExpandedVisibility() {
    update(isInteriorsExpanded = !value.isInteriorsExpanded)
}

internal fun MutableStateFlow<YourConfigurationScreenState>.toggleOthersExpandedVisibility() {
    update(isOthersExpanded = !value.isOthersExpanded)
}
