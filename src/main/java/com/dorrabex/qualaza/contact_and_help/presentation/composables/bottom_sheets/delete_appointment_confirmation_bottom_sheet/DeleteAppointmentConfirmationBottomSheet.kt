/*
 * Builds the confirmation sheet shown before an appointment is deleted. It fills the design
 * system's error bottom sheet with translated texts and a delete badge icon.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.delete_appointment_confirmation_bottom_sheet

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope

/**
 * Takes the caller's CoroutineScope as receiver for errorBottomSheet. Only the confirming first
 * button gets a handler here; this call passes none for the go-back button.
 */
fun CoroutineScope.deleteAppointmentConfirmationBottomSheet(
    onConfirmationButtonClick: () -> Unit,
) = errorBottomSheet(
    title = TranslationProvider.translateString("delete_appointment_confirmation_title"),
    subtitle = TranslationProvider.translateString("delete_appointment_confirmation_desc"),
    firstButtonText = TranslationProvider.translateString("delete_appointment_yes_delete"),
    secondButtonText = TranslationProvider.translateString("delete_appointment_go_back"),
    badgeIcon = R.drawable.ic_delete,
    onFirstButtonClick = onConfirmationButtonClick,
)
