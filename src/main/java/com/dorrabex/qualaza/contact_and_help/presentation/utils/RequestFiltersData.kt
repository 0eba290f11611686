/*
 * Holds the current selection of request filters.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

/**
 * Both lists start with their enum's ALL entry, and the dealer and car default to null. A default
 * instance therefore equals any other instance built with no arguments.
 */
data class RequestFiltersData(
    val selectedTypes: List<RequestsFilterTypes> = listOf(RequestsTypeFilter.ALL),
    val selectedTopics: List<RequestsFilterTypes> = listOf(RequestsTopicFilter.ALL),
    val selectedDealer: DealerDetails? = null,
    val selectedCar: GarageVehicle? = null,
)
