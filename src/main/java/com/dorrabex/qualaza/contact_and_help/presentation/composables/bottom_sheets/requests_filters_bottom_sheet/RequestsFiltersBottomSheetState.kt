/*
 * Holds the chosen request filters for the bottom sheet as an immutable value, replaced by copies
 * on each change.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsFilterTypes
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

/**
 * Defaults each list to its ALL entry and both selections to null, which means no narrowing.
 */
data class RequestsFiltersBottomSheetState(
    val selectedTypes: List<RequestsFilterTypes> = listOf(RequestsTypeFilter.ALL),
    val selectedTopics: List<RequestsFilterTypes> = listOf(RequestsTopicFilter.ALL),
    val selectedDealer: DealerDetails? = null,
    val selectedCar: GarageVehicle? = null
)
