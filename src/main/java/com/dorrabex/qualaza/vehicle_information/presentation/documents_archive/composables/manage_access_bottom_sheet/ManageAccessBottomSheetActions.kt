/*
 * Lists the actions the manage-access sheet reports: search text edits, save and close clicks, and
 * a dealer pick that carries the full DealerDetails.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

import com.dorrabex.qualaza.garage.domain.models.DealerDetails

sealed interface ManageAccessBottomSheetActions {
    data class OnSearchTextFieldValueChange(val value: String) : ManageAccessBottomSheetActions

    data object OnSaveButtonClick : ManageAccessBottomSheetActions

    data object OnCloseButtonClick : ManageAccessBottomSheetActions

    data class OnDealerItemClick(val dealer: DealerDetails) : ManageAccessBottomSheetActions
}
