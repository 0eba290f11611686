/*
 * Adds helpers that change ChangeVehicleInfoState inside a MutableStateFlow. The named-argument
 * update sets only the fields it is given, and the loading helpers build on it. Each change goes
 * through kotlinx `update`, which applies the change atomically.
 */
@file:JvmName("ChangeVehicleInfoStateKt")

package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

import androidx.compose.ui.focus.FocusRequester

import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<ChangeVehicleInfoState>.update(
    text: String? = null,
    focusRequester: FocusRequester? = null,
    vin: String? = null,
    updateVehicleInfoRequestBody: UpdateVehicleInfoRequestBody? = null,
    isLoading: Boolean? = null
) {
    // `copy` is applied to the latest value. For example, with text "AB", calling update(vin =
    // "X") keeps "AB" and sets the VIN to "X".
    update { currentState ->
        currentState.copy(
            text = text ?: currentState.text,
            focusRequester = focusRequester ?: currentState.focusRequester,
            vin = vin ?: currentState.vin,
            updateVehicleInfoRequestBody = updateVehicleInfoRequestBody
                ?: currentState.updateVehicleInfoRequestBody,
            isLoading = isLoading ?: currentState.isLoading
        )
    }
}

fun MutableStateFlow<ChangeVehicleInfoState>.startLoading() {
    // Named arguments select the field-wise update above rather than the kotlinx lambda form.
    update(isLoading = true)
}

fun MutableStateFlow<ChangeVehicleInfoState>.stopLoading() {
    update(isLoading = false)
}

fun MutableStateFlow<ChangeVehicleInfoState>.clearText() {
    // Sets the text to an empty string and leaves every other field as it is.
    update { currentState ->
        currentState.copy(text = "")
    }
}
