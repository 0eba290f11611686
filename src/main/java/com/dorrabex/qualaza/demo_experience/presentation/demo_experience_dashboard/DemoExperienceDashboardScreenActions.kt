/*
 * Lists the events the demo dashboard screen can emit. They are split into navigation events and
 * in-screen interactions, so a handler can match on the sealed subtype and have the compiler check
 * that each case is covered.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard

import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices

sealed interface DemoExperienceDashboardScreenActions {
    sealed interface Navigation : DemoExperienceDashboardScreenActions {
        data object OnConfirmExitClick : Navigation
        data class GoToWebView(val url: String) : Navigation
    }

    sealed interface Interaction : DemoExperienceDashboardScreenActions {
        data object OnChargingIconClick : Interaction
        data object OnCreateNewCarClick : Interaction
        data object OnExitClick : Interaction
        /**
         * Carries the tapped service, which has the same type as the entries in the state's
         * loading and active service lists.
         */
        data class OnConnectedServiceClick(val service: DemoVehicleConnectedServices) : Interaction
    }
}
