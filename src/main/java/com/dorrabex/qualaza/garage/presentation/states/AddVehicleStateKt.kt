/*
 * Changes the add-vehicle form state flow through atomic copy updates, either merging partial
 * field changes or resetting single fields.
 */
@file:JvmName("AddVehicleStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Null arguments keep existing values, so this can set isLoading or isVinInvalid to false but
 * cannot clear vin, date or document; for example update(vin = "X") leaves the other four fields
 * unchanged.
 */
internal fun MutableStateFlow<AddVehicleState>.update(
    isLoading: Boolean? = null,
    vin: String? = null,
    ownershipStartDate: Date? = null,
    ownershipDocument: RichFile? = null,
    isVinInvalid: Boolean? = null
) {
    this.update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            vin = vin ?: it.vin,
            ownershipStartDate = ownershipStartDate ?: it.ownershipStartDate,
            ownershipDocument = ownershipDocument ?: it.ownershipDocument,
            isVinInvalid = isVinInvalid ?: it.isVinInvalid,
        )
    }
}

internal fun MutableStateFlow<AddVehicleState>.removeOwnershipDocument() {
    this.update {
        it.copy(
            ownershipDocument = null,
        )
    }
}

/**
 * Also resets isVinInvalid, so clearing the VIN drops its error flag in the same atomic step.
 */
internal fun MutableStateFlow<AddVehicleState>.clearVin() {
    this.update {
        it.copy(
            vin = null,
            isVinInvalid = false
        )
    }
}

internal fun MutableStateFlow<AddVehicleState>.startLoading() {
    this.update { it.copy(isLoading = true) }
}

internal fun MutableStateFlow<AddVehicleState>.stopLoading() {
    this.update { it.copy(isLoading = false) }
}
