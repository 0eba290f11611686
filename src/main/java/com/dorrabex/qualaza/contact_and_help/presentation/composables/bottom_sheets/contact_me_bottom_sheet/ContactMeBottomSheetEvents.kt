/*
 * Closed set of one-off outcomes of sending a contact time slot.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

sealed interface ContactMeBottomSheetEvents {
    data object OnSendContactTimeSlotSuccess : ContactMeBottomSheetEvents
    data object OnSendContactTimeSlotFailure : ContactMeBottomSheetEvents
}
