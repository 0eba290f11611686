/*
 * Immutable snapshot of the bottom sheet, where every field has a default, so the no-argument
 * constructor gives the initial empty state.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.ContactTimes

data class ContactMeBottomSheetState(
    val isLoading: Boolean = false,
    val selectedDate: String? = null,
    val selectedTime: ContactTimes? = null,
    val isContinueButtonEnabled: Boolean = false
)
