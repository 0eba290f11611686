/*
 * Defines the closed set of events the configuration screen can emit, split into navigation events
 * and in-screen interaction events. Both levels are sealed, so the compiler checks a `when` over
 * either branch for exhaustiveness.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

sealed interface YourConfigurationScreenActions {
    sealed interface OnNavigation: YourConfigurationScreenActions {
        data object OnGoBackClick: OnNavigation
        data class OnViewAccessoriesCatalogue(
            val pdfUrl: String,
        ): OnNavigation
        data object OnGoToVideoPlayer: OnNavigation
    }

    /**
     * Go-back and catalogue events also exist under OnNavigation as distinct types, so a handler
     * must match the branch it means.
     */
    sealed interface OnInteraction: YourConfigurationScreenActions {
        data object OnGoBackClick: OnInteraction
        data class OnViewAccessoriesCatalogue(
            val pdfUrl: String,
        ): OnInteraction
        data object OnPlayVideoClick: OnInteraction
        data object OnDownLoadVideoClick: OnInteraction
        data object OnDownloadBrochureClick: OnInteraction
        data object OnCopyLinkClick: OnInteraction
        data object OnToggleExteriorExpandedVisibility: OnInteraction
        data object OnToggleInteriorExpandedVisibility: OnInteraction
        data object OnToggleOthersExpandedVisibility: OnInteraction
    }
}
