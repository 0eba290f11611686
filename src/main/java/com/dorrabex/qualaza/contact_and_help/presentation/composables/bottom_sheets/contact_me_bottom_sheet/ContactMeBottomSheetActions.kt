/*
 * Models user interactions with the contact-me bottom sheet as a closed set, so a when over them
 * can be exhaustive without an else branch.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.ContactTimes

sealed interface ContactMeBottomSheetActions {
    data object OnCloseButtonClick : ContactMeBottomSheetActions
    data object OnChooseDateClick : ContactMeBottomSheetActions
    /**
     * This is the only action that carries data: the chosen ContactTimes.
     */
    data class OnTimeslotClick(val timeslot: ContactTimes) : ContactMeBottomSheetActions
    data object OnContinueButtonClick : ContactMeBottomSheetActions
}
