/*
 * Immutable sheet state whose defaults describe a sheet that is not loading and has no dealer yet.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

import com.dorrabex.qualaza.vehicle_information.presentation.models.DocumentSharingConfirmationDealerUI

data class DocumentSharingConfirmationBottomSheetState(
    val isLoading: Boolean = false,
    val dealerInfo: DocumentSharingConfirmationDealerUI? = null,
)
