/*
 * Models user actions on a support case details screen as one root type with two nested groups:
 * navigation actions that carry the data the next destination needs, and in-screen interactions,
 * so a single handler can accept either kind and branch by group.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

import com.dorrabex.qualaza.contact_and_help.presentation.models.SupportCaseDataForReopen
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview

interface SupportCaseDetailsActions {

    /**
     * Actions that leave this screen.
     */
    interface OnNavigation : SupportCaseDetailsActions {
        data class OnReopenTicketClick(
            val supportCaseDataForReopen: SupportCaseDataForReopen
        ) : OnNavigation

        data object GoBack : OnNavigation
        data object GoToCustomerCare : OnNavigation
        data class GoToImagePreview(val photoPreviewData: PhotoDetailsForPreview) : OnNavigation
    }

    /**
     * Actions handled on this screen.
     */
    interface OnInteraction : SupportCaseDetailsActions {
        data object OnContactMeClick : OnInteraction
        /**
         * Carries both the case and the attachment identifiers.
         */
        data class OnDeleteAttachment(val caseId: String, val attachId: String) : OnInteraction
        data object OnAddPhotoOrVideo : OnInteraction
    }
}
