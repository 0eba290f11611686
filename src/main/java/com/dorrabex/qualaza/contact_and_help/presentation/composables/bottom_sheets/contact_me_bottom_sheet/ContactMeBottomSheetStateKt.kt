/*
 * Changes the bottom sheet state flow: a partial update merges the given fields, the loading
 * helpers build on it, and reset restores the defaults.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.ContactTimes

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// A null argument keeps the current value of that field.
internal fun MutableStateFlow<ContactMeBottomSheetState>.update(
    isLoading: Boolean? = null,
    selectedDate: String? = null,
    selectedTime: ContactTimes? = null,
    isContinueButtonEnabled: Boolean? = null,
) {
    // The library update retries this copy until its compare-and-set wins, so concurrent callers
    // keep each other's changes; because null means keep, update(selectedTime = null) leaves a
    // chosen slot as it was.
    update { old ->
        old.copy(
            isLoading = isLoading ?: old.isLoading,
            selectedDate = selectedDate ?: old.selectedDate,
            selectedTime = selectedTime ?: old.selectedTime,
            isContinueButtonEnabled = isContinueButtonEnabled ?: old.isContinueButtonEnabled,
        )
    }
}

internal fun MutableStateFlow<ContactMeBottomSheetState>.resetState() {
    this.value = ContactMeBottomSheetState()
}

internal fun MutableStateFlow<ContactMeBottomSheetState>.startLoading() {
    this.update(isLoading = true)
}

internal fun MutableStateFlow<ContactMeBottomSheetState>.stopLoading() {
    this.update(isLoading = false)
}
