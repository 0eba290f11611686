/*
 * Helpers that replace a MutableStateFlow<SendToDealerState> value with an edited copy, each as
 * one atomic update. The general update only overwrites non-null arguments, so fields are cleared
 * through the dedicated clear helpers.
 */
@file:JvmName("SendToDealerStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Booleans are nullable so false can be passed: isSendButtonEnabled = false on a true state gives
 * false, while omitting it keeps true.
 */
fun MutableStateFlow<SendToDealerState>.update(
    garageVehicle: GarageVehicle? = null,
    isSendButtonEnabled: Boolean? = null,
    isSendButtonLoading: Boolean? = null,
    selectedDealer: DealerDetails? = null,
    selectedSalesPerson: SalesPerson? = null,
    preferredContactMethod: ContactMethodData? = null,
    message: String? = null
) {
    // update may rerun this lambda after a concurrent write, so it must stay free of side effects.
    update { currentState ->
        currentState.copy(
            garageVehicle = garageVehicle ?: currentState.garageVehicle,
            isSendButtonEnabled = isSendButtonEnabled ?: currentState.isSendButtonEnabled,
            isSendButtonLoading = isSendButtonLoading ?: currentState.isSendButtonLoading,
            selectedDealer = selectedDealer ?: currentState.selectedDealer,
            selectedSalesPerson = selectedSalesPerson ?: currentState.selectedSalesPerson,
            preferredContactMethod = preferredContactMethod ?: currentState.preferredContactMethod,
            message = message ?: currentState.message
        )
    }
}

fun MutableStateFlow<SendToDealerState>.clearSelectedDealer() {
    update { currentState ->
        currentState.copy(selectedDealer = null)
    }
}

/**
 * Clears the three contact fields together, leaving dealer and vehicle untouched.
 */
fun MutableStateFlow<SendToDealerState>.clearSalesPersonAndContactMethod() {
    update { currentState ->
        currentState.copy(selectedSalesPerson = null, preferredContactMethod = null, message = null)
    }
}
