/*
 * Shows a confirmation bottom sheet in the error style that asks whether to remove a vehicle. All
 * texts are looked up through TranslationProvider, and confirming runs the caller's callback.
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.removeConfigurationBottomSheet(
    vehicleName: String?,
    onConfirmation: () -> Unit,
){
    // A null vehicleName replaces the *(car)* marker with an empty string, and only the first
    // button's click handler is passed from here.
    errorBottomSheet(
        title = TranslationProvider.translateString("remove_the_car"),
        subtitle = TranslationProvider.translateString("remove_configuration_title")
            .replace("*(car)*", vehicleName.orEmpty()),
        firstButtonText = TranslationProvider.translateString("yes_proceed"),
        secondButtonText = TranslationProvider.translateString("cancel"),
        badgeIcon = R.drawable.ic_bin,
        onFirstButtonClick = onConfirmation
    )
}
