/*
 * Declares every action the send-request feature can emit, split into form interactions and
 * navigation requests, so a `when` over either sealed group can be checked for exhaustiveness.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview

sealed interface SendRequestActions {
    sealed interface OnInteraction : SendRequestActions {
        data object OnCheckboxClick : OnInteraction

        data object OnChooseTypeClick : OnInteraction

        data object OnSelectTopicClick : OnInteraction

        data object OnChooseCarClick : OnInteraction

        data class OnDescriptionValueChange(val value: String) : OnInteraction

        data object OnAddAttachmentClick : OnInteraction

        /**
         * Identifies the attachment by its position rather than by value, so the receiver must
         * resolve it against its current attachment list.
         */
        data class OnRemoveAttachmentClick(val index: Int) : OnInteraction

        data object OnSentRequestClick : OnInteraction

        data object OnChangeSelectedDealerClick : OnInteraction

        data object OnClearCarClick : OnInteraction

        data object OnSelectPreferredContactMethodClick : OnInteraction
    }

    sealed interface OnNavigation : SendRequestActions {
        data object OnGoBackClick : OnNavigation

        data object OnGoToCustomerCare : OnNavigation

        /**
         * Callers that pass only `supportCaseId` get `isOpportunityRequest` as false by default.
         */
        data class OnGoToSupportCaseDetails(
            val supportCaseId: String,
            val isOpportunityRequest: Boolean = false
        ) : OnNavigation

        data class OnGoToPhotoPreviewScreen(val photoPreviewData: PhotoDetailsForPreview) :
            OnNavigation
    }
}
