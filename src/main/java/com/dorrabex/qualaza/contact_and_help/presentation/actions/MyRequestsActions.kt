/*
 * Models each user action on the my-requests screen as a sealed hierarchy that splits navigation
 * events from in-screen interactions. A handler can therefore match each branch exhaustively with
 * when, and any new action forces every such match to be updated.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestStatusFilterTab

sealed interface MyRequestsActions {
    sealed interface Navigation : MyRequestsActions {
        data object GoBack : Navigation
        data object GoToCreateNewRequest : Navigation
        /**
         * isOpportunityRequest defaults to false, so callers that pass only the case id produce a
         * non-opportunity navigation.
         */
        data class OnGoToSupportCaseDetails(
            val supportCaseId: String,
            val isOpportunityRequest: Boolean = false
        ) : Navigation
        data object GoToSellRequestDetails : Navigation
        data object OnGoToRequestsSearchScreen : Navigation
    }

    sealed interface Interaction : MyRequestsActions {
        data class OnRequestStatusTabSelected(val tab: RequestStatusFilterTab) : Interaction
        data class OnFilterValueChange(val query: String) : Interaction
        data object OnRefresh : Interaction
        data class OnRequestSelected(val request: DisplayableRequest) : Interaction
        data object OnResetScreenData : Interaction
        data object OnFiltersClick: Interaction
    }
}
