/*
 * Defines the closed set of user and screen events for a data-confirmation screen as a sealed
 * interface, so a handler that matches on it with when can cover every case without an else
 * branch. Events with no payload are data objects, while events that carry input, such as a chosen
 * address, country, text or keyboard height, are data classes.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

sealed interface ConfirmYourDataActions {
    data object OnAddressClick: ConfirmYourDataActions
    data object OnPrefixClick: ConfirmYourDataActions

    data object OnBirthdayIconClick: ConfirmYourDataActions
    data object OnCustomerCareIconClick: ConfirmYourDataActions

    data object ClearNameText: ConfirmYourDataActions
    data object ClearSurnameText: ConfirmYourDataActions

    /**
     * Carries no focus flag, unlike the name and surname focus actions below.
     */
    data object OnNumberTextFieldFocusChangeForTheFirstTime: ConfirmYourDataActions

    data object OnDatePickerDialogConfirm: ConfirmYourDataActions
    data object OnDatePickerDismiss: ConfirmYourDataActions

    data object OnBackButtonClick: ConfirmYourDataActions
    data object OnContinueButtonClick: ConfirmYourDataActions


    data class OnSuccessfulAddressSelection(val address: GeolocationAddress): ConfirmYourDataActions

    data class OnSuccessfulPrefixSelection(val country: Country): ConfirmYourDataActions


    data class UpdateNameTextFieldValue(val newName: String): ConfirmYourDataActions

    data class UpdateSurnameTextFieldValue(val newSurname: String): ConfirmYourDataActions

    data class UpdateNumberTextFieldValue(val newNumber: String): ConfirmYourDataActions


    data class OnNameTextFieldFocusChange(val hasFocus: Boolean): ConfirmYourDataActions
    data class OnSurnameTextFieldFocusChange(val hasFocus: Boolean): ConfirmYourDataActions

    /**
     * Height is given as a Compose Dp value, not in pixels.
     */
    data class OnKeyboardHeightChange(val height: Dp): ConfirmYourDataActions

    /**
     * Carries no payload, so any data it processes cannot come from the action itself.
     */
    data object ProcessVerifiedDataAndProceedToTheNextScreen: ConfirmYourDataActions
}
