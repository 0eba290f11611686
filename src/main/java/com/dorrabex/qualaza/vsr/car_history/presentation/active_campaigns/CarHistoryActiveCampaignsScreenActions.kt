/*
 * Defines the events the active-campaigns screen can emit, in two sealed groups: Interaction cases
 * carry the whole TimelineNode, and Navigation cases carry nothing or a single id string. Because
 * every level is sealed, a `when` over these actions must handle each case.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns

import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode

sealed interface CarHistoryActiveCampaignsScreenActions {

    sealed interface Interaction : CarHistoryActiveCampaignsScreenActions {
        data class OnHandleAlert(val node: TimelineNode) : Interaction
        data class OnHandleServiceCampaign(val node: TimelineNode) : Interaction
        data class OnBookAppointment(val node: TimelineNode) : Interaction
        data class OnHandleAppointment(val node: TimelineNode) : Interaction
        data class OnHandleMaintenance(val node: TimelineNode) : Interaction
    }

    sealed interface Navigation : CarHistoryActiveCampaignsScreenActions {
        data object OnBackClick : Navigation
        data object OnOpenContactAndHelp : Navigation
        /**
         * Passes only the node's id, unlike the Interaction cases, which pass the full node.
         */
        data class OnServiceAlreadyDone(val nodeId: String) : Navigation
        data class OnManageAppointment(val id: String) : Navigation
    }
}
