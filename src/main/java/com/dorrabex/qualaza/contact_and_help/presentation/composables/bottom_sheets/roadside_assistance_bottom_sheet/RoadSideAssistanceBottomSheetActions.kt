/*
 * Lists the user actions the roadside assistance sheet can send to its handler. Only a phone
 * number click carries data, the number itself; the other four are argument-free singletons.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet

sealed interface RoadSideAssistanceBottomSheetActions {
    data class OnPhoneNumberClick(
        val phoneNumber: String
    ) : RoadSideAssistanceBottomSheetActions

    data object OnCloseButtonClick : RoadSideAssistanceBottomSheetActions
    data object OnSelectCountryClick : RoadSideAssistanceBottomSheetActions
    data object OnCustomerCareClick : RoadSideAssistanceBottomSheetActions
    data object OnDealershipsClick : RoadSideAssistanceBottomSheetActions

}
