/*
 * Defines every event the garage screen can emit, split into two sealed branches: Interaction for
 * user input and Navigation for destinations. Because both branches are sealed, a `when` over
 * either one can be checked for exhaustiveness by the compiler. Cases that carry no data are data
 * objects, so each one is a singleton with equality and a readable toString.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

sealed interface GarageScreenActions {

    /**
     * Each case carries only what its event concerns: a GarageVehicle, a string identifier, a
     * GarageTab or a refresh flag.
     */
    sealed interface Interaction : GarageScreenActions {

        data class OnSavedConfigurationClick(val vehicle: GarageVehicle) : Interaction
        data class OnVehicleSelected(val identifier: String) : Interaction
        data class OnConnectClick(val vehicle: GarageVehicle) : Interaction
        data class OnViewRequestClick(val vehicle: GarageVehicle) : Interaction
        data class OnMenuClick(val vehicle: GarageVehicle) : Interaction
        data class OnOpenDealerPairingRequest(val vehicle: GarageVehicle) : Interaction
        data class OnGoToSavedVehicleStatus(val vehicle: GarageVehicle) : Interaction
        data class OnSendToDealer(val vehicle: GarageVehicle) : Interaction
        data class OnTabSelected(val tab: GarageTab) : Interaction
        /**
         * The flag is a nullable Boolean defaulting to false, so handlers may see true, false or
         * null, and omitting the argument gives false.
         */
        data class OnRefresh(val isManualRefresh: Boolean? = false) : Interaction

        data object OnAddVehicleClick : Interaction
        data object OnSettingsClick : Interaction
        data object OnAnimationPlayed : Interaction
    }

    /**
     * Request destinations take a caseId string and GoToWebView takes a url, while the others take
     * a GarageVehicle or nothing.
     */
    sealed interface Navigation : GarageScreenActions {
        data object GoToCarConfigurator : Navigation
        data class GoToConfigurationDetails(val vehicle: GarageVehicle) : Navigation
        /**
         * This shares its simple name with Interaction.OnGoToSavedVehicleStatus but is a separate
         * type, so references need the parent prefix.
         */
        data class OnGoToSavedVehicleStatus(val vehicle: GarageVehicle) : Navigation
        data class GoToDealerPairingRequest(val caseId: String) : Navigation
        data class GoToAddVehicleRequest(val caseId: String) : Navigation
        data class GoToRemoveVehicleRequest(val caseId: String) : Navigation
        data class GoToWebView(val url: String) : Navigation
        data class GoToSendToDealer(val vehicle: GarageVehicle) : Navigation

        data object GoToDemoExperience : Navigation
        data object GoToDealerPairing : Navigation
        data object GoToManualPairing : Navigation
        data object GoToImportConfiguration : Navigation
        data object GoToAddVehicle : Navigation
        data object GoToValueYourLambo : Navigation
        data object GoToRemoveVehicle : Navigation
        data object GoBack : Navigation
    }
}
