/*
 * Defines the closed set of user actions for the book-an-appointment screen, split into navigation
 * requests and in-screen interactions. Because both groups are sealed, a `when` over them can be
 * exhaustive, so a new case must be handled wherever such a `when` is used. Only two actions carry
 * data: the photo details to preview and the changed description text.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview

sealed interface BookAnAppointmentActions {

    /**
     * Lets a handler route every navigation case with one type check.
     */
    sealed interface OnNavigation : BookAnAppointmentActions {
        data class OnGoToPhotoPreviewScreen(
            val photoPreviewData: PhotoDetailsForPreview
        ) : OnNavigation

        data object OnGoBackClick : OnNavigation
        data object OnCustomerCareClick : OnNavigation
        data object OnReturnToRequestsScreen : OnNavigation
    }

    sealed interface OnInteraction : BookAnAppointmentActions {
        data object OnAddAttachmentClick : OnInteraction
        data object OnChooseCarClick : OnInteraction
        data object OnSelectDealerClick : OnInteraction
        data object OnChooseServiceClick : OnInteraction
        data class OnDescriptionValueChange(val newValue: String) : OnInteraction
        data object OnChooseDateClick : OnInteraction
        data object OnChoosePreferredContactMethodClick : OnInteraction
        data object OnRequestAppointmentClick : OnInteraction
        data object OnDeleteAppointmentClick : OnInteraction
    }
}
