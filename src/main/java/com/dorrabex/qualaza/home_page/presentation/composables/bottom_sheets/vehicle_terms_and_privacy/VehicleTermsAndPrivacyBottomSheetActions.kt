/*
 * Lists the four clicks the vehicle terms and privacy bottom sheet reports; because the interface
 * is sealed, a when over them needs no else branch.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy

sealed interface VehicleTermsAndPrivacyBottomSheetActions {
    data object OnCancelClick : VehicleTermsAndPrivacyBottomSheetActions
    data object OnAgreeAndContinueClick : VehicleTermsAndPrivacyBottomSheetActions
    data object OnTermsAndConditionsClick : VehicleTermsAndPrivacyBottomSheetActions
    data object OnPrivacyPolicyClick : VehicleTermsAndPrivacyBottomSheetActions
}
