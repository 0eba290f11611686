/*
 * Splits the screen's actions into two sealed groups: Interaction for what the UI reports, and
 * Navigation for where to go next. Most object names repeat across the two groups. Because both
 * are sealed, a when over either group must cover all of its members.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

sealed interface VehicleInformationScreenActions {
    /**
     * There is no navigation entry for the VIN bottom-sheet interaction, so that interaction has
     * no matching object here.
     */
    sealed interface Navigation : VehicleInformationScreenActions {
        data object OnBackClick : Navigation
        data object OnDocumentsArchiveClick : Navigation
        data object OnAccessoriesClick : Navigation
        data object OnYourConfigurationClick : Navigation
        data object OnCarCatalogueClick : Navigation
        data object OnProductInformationClick : Navigation
        data object OnCustomerCareClick : Navigation
    }

    sealed interface Interaction : VehicleInformationScreenActions {
        data object OnBackClick : Interaction
        data object OnDocumentsArchiveClick : Interaction
        data object OnAccessoriesClick : Interaction
        data object OnYourConfigurationClick : Interaction
        data object OnCarCatalogueClick : Interaction
        data object OnProductInformationClick : Interaction
        data object OnCustomerCareClick : Interaction
        /**
         * This is the only data class among the actions, so two instances are equal when their
         * shouldUpdateCustomName flags match.
         */
        data class OnShowUpdateVehicleByVinBottomSheet(
            val shouldUpdateCustomName: Boolean
        ) : Interaction
    }
}
