/*
 * Available-services actions are split into Interaction (tab selection) and Navigation (back)
 * groups, so a when can exhaustively match either group alone.
 */
package com.dorrabex.qualaza.controls.presentation.actions

import com.dorrabex.qualaza.controls.domain.AvailableServicesTab

sealed interface AvailableServicesActions {
    sealed interface Interaction : AvailableServicesActions {
        data class OnTabSelected(val tab: AvailableServicesTab) : Interaction
    }
    sealed interface Navigation : AvailableServicesActions {
        data object OnBack : Navigation
    }
}
