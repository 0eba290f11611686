/*
 * Gives a MutableStateFlow of InspectScreenState a named-argument update, so a caller changes only
 * the fields it passes and keeps the rest. Every parameter defaults to null, and each one is
 * merged with the current state through the elvis operator inside a single copy. The whole change
 * therefore reaches collectors as one new value rather than as a series of partial states.
 */
package com.dorrabex.qualaza.vsr.inspect.presentation

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Atomically updates the state; a null argument keeps the current value.
internal fun MutableStateFlow<InspectScreenState>.update(
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    vehicleImage: String? = null,
    carFamilyImageUrl : String? = null,
    colorHex: Long? = null,
    carModel: CarModel? = null,
    vehicleExternTop: String? = null,
    vehicleAddress: String? = null,
    vehicleDistance: Distance? = null,
    lastUpdateMessage: String? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isSearchPoiAvailable: Boolean? = null,
    campaignRecallWarnings: Map<String, Warning>? = null,
    modelTypeName: String? = null,
    afterSalesOpportunities: List<Opportunity>? = null,
    isAfterSalesLoading: Boolean? = null,
    isVehiclePaired: Boolean? = null
) {
    // This lambda call resolves to the kotlinx.coroutines update, not to this function, because
    // this one takes no function parameter; that library update may rerun the lambda when another
    // writer wins the compare-and-set, so the lambda only builds a copy. Because null means keep,
    // no field can be set back to null here: update(isLoading = false, vehicleAddress = null) on a
    // state with isLoading true yields isLoading false and the old address.
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            isRefreshing = isRefreshing ?: state.isRefreshing,
            vehicleImage = vehicleImage ?: state.vehicleImage,
            carFamilyImageUrl = carFamilyImageUrl ?: state.carFamilyImageUrl,
            colorHex = colorHex ?: state.colorHex,
            carModel = carModel ?: state.carModel,
            vehicleExternTop = vehicleExternTop ?: state.vehicleExternTop,
            vehicleAddress = vehicleAddress ?: state.vehicleAddress,
            vehicleDistance = vehicleDistance ?: state.vehicleDistance,
            lastUpdateMessage = lastUpdateMessage ?: state.lastUpdateMessage,
            lengthMeasurementSystem = lengthMeasurementSystem
                ?: state.lengthMeasurementSystem,
            isSearchPoiAvailable = isSearchPoiAvailable ?: state.isSearchPoiAvailable,
            campaignRecallWarnings = campaignRecallWarnings ?: state.campaignRecallWarnings,
            modelTypeName = modelTypeName ?: state.modelTypeName,
            afterSalesOpportunities = afterSalesOpportunities
                ?: state.afterSalesOpportunities,
            isAfterSalesLoading = isAfterSalesLoading ?: state.isAfterSalesLoading,
            isVehiclePaired = isVehiclePaired ?: state.isVehiclePaired
        )
    }
}
