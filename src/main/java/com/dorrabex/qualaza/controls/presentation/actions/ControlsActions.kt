/*
 * Defines the closed set of actions for the controls presentation layer, split into navigation
 * requests and in-screen interactions, so a handler can match on them exhaustively with when. Most
 * actions are payload-free singletons; the few that need data carry an id, a section or a tab.
 */
package com.dorrabex.qualaza.controls.presentation.actions

import com.dorrabex.qualaza.controls.domain.ControlsTab

sealed interface ControlsActions {
    /**
     * Because this is sealed, adding a destination forces every exhaustive when over Navigation to
     * handle it.
     */
    sealed interface Navigation : ControlsActions {
        data object GoToRoutine : Navigation
        data object GoToRemoteCharging : Navigation
        data object GoToPilopa : Navigation
        data object GoToMarketPlace : Navigation
        data object GoToAlertsMap : Navigation
        data object GoToRemoteClima : Navigation
        data object GoToAvailableServices : Navigation

        /**
         * These destinations carry a string key to the target, unlike the parameterless objects.
         */
        data class GoToManualDetail(val id: String) : Navigation
        data class GoToVirtualManual(val id: String) : Navigation
        data class GoToSmartGuideDetail(val section: String) : Navigation

        data object GoToFirstActivationVts : Navigation
        data object GoToVts : Navigation
        data object GoToPendingVts : Navigation

        data object GoToRechargeBattery : Navigation
        data object GoToCustomerSupport : Navigation

        data object GoToManualsSearch : Navigation

        data object GoBack : Navigation
    }

    sealed interface Interaction : ControlsActions {
        data object OnPageRefresh : Interaction
        data object OnSettingsClick : Interaction
        data object OnActivateAlerts : Interaction
        data object OnDeleteAlerts : Interaction
        data object OnInfoAlertShow : Interaction
        data object OnLocalVehicleDisable : Interaction
        data object OnPilopaSyncError: Interaction
        /**
         * Data class equality means two selections of the same tab compare equal.
         */
        data class OnTabSelected(val tab: ControlsTab) : Interaction
    }
}
