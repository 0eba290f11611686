/*
 * Defines one immutable snapshot of what the inspect screen displays; every property is a val, so
 * a change means building a new instance with copy.
 */
package com.dorrabex.qualaza.vsr.inspect.presentation

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vsr.inspect.domain.Warning

/**
 * Defaults describe the screen before any data arrives: no vehicle data, international units,
 * empty warnings and offers, and isAfterSalesLoading already true while isLoading is false.
 * isSearchPoiAvailable is nullable, so null is a third value apart from true and false.
 */
data class InspectScreenState(
    val vehicleImage: String? = null,
    val carFamilyImageUrl: String? = null,
    val colorHex: Long? = null,
    val carModel: CarModel? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val vehicleExternTop: String? = null,
    val vehicleAddress: String? = null,
    val vehicleDistance: Distance? = null,
    val lastUpdateMessage: String = "",
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val isSearchPoiAvailable: Boolean? = null,
    val campaignRecallWarnings: Map<String, Warning> = emptyMap(),
    val modelTypeName: String? = null,
    val afterSalesOpportunities: List<Opportunity> = emptyList(),
    val isAfterSalesLoading: Boolean = true,
    val isVehiclePaired: Boolean = false,
)
