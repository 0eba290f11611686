/*
 * Opens the country prefix selection modal from the given coroutine scope and passes the chosen
 * country to the view model as an OnSuccessfulPrefixSelection action.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import com.dorrabex.qualaza.auth.registration.presentation.confirm_data.composables.prefixSelectionModal

import kotlinx.coroutines.CoroutineScope

fun showPrefixSelectionModal(
    scope: CoroutineScope,
    model: ConfirmYourDataViewModel
) {
    scope.prefixSelectionModal(
        onSelectedCountryResult = { country ->
            model.onAction(ConfirmYourDataActions.OnSuccessfulPrefixSelection(country))
        }
    )
}
