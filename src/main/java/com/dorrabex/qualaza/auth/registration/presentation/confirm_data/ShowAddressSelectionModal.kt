/*
 * Opens the address selection modal from the given coroutine scope and passes the returned address
 * to the view model as an OnSuccessfulAddressSelection action.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import com.dorrabex.qualaza.auth.registration.presentation.modal_address.addressSelectionModal

import kotlinx.coroutines.CoroutineScope

fun showAddressSelectionModal(
    scope: CoroutineScope,
    model: ConfirmYourDataViewModel
) {
    scope.addressSelectionModal(
        onSelectedAddressResult = { address ->
            model.onAction(ConfirmYourDataActions.OnSuccessfulAddressSelection(address))
        }
    )
}
