/*
 * Defines every action the profile screen can emit, split into two sealed branches, so a when over
 * ProfileActions, Navigation or Interaction can be exhaustive without an else.
 */
package com.dorrabex.qualaza.profile.presentation.profile_screen

sealed interface ProfileActions {
    sealed interface Navigation : ProfileActions {
        data object OnGoToPreferences : Navigation
        data object OnGoToAboutUnica : Navigation
        data object OnGoToAccount : Navigation
        data object OnGoToManageAccount : Navigation
        data object OnGoToClub : Navigation
        data object OnGoToCustomerSupport : Navigation
        data object OnGoToMediaGallery : Navigation
        data object OnGoToNotifications : Navigation
    }

    /**
     * Repeats each Navigation destination under the same simple name and adds three more actions;
     * each pair is two distinct types, so references must be qualified.
     */
    sealed interface Interaction : ProfileActions {
        data object OnGoToPreferences : Interaction
        data object OnGoToAboutUnica : Interaction
        data object OnGoToAccount : Interaction
        data object OnGoToManageAccount : Interaction
        data object OnGoToClub : Interaction
        data object OnGoToCustomerSupport : Interaction
        data object OnGoToMediaGallery : Interaction
        data object OnGoToNotifications : Interaction
        data object OnUpdateProfilePicture : Interaction
        /**
         * As a data class, two instances are equal only when they hold the same two lambda
         * references.
         */
        data class OnDownloadQrCode(val onSuccess: () -> Unit, val onError: () -> Unit) : Interaction
        data object OnPageRefresh : Interaction
    }
}
