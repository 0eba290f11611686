/*
 * Defines the two one-off outcomes of saving dealer access, success or failure, as objects
 * carrying no data.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

sealed interface ManageAccessBottomSheetEvents {
    data object OnUpdateDealerSuccessful :
        ManageAccessBottomSheetEvents
    data object OnUpdateDealerFailure :
        ManageAccessBottomSheetEvents
}
