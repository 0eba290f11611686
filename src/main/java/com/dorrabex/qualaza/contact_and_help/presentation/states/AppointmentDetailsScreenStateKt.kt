/*
 * Adds a partial-update helper for the details screen's state flow. Each argument left null keeps
 * the current field, and the copy is applied atomically through the coroutines library's update
 * loop.
 */
@file:JvmName("AppointmentDetailsScreenStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<AppointmentDetailsScreenState>.update(
    appointment: Opportunity? = null,
    vehicleImage: String? = null,
    selectedDealer: DealerDetails? = null,
    displayableContactMethod: String? = null,
    isLoading: Boolean? = null,
) {
    // Because null means "keep", a field that already holds a value cannot be reset to null
    // through this helper.
    update {
        it.copy(
            appointment = appointment ?: it.appointment,
            vehicleImage = vehicleImage ?: it.vehicleImage,
            selectedDealer = selectedDealer ?: it.selectedDealer,
            displayableContactMethod = displayableContactMethod ?: it.displayableContactMethod,
            isLoading = isLoading ?: it.isLoading,
        )
    }
}
