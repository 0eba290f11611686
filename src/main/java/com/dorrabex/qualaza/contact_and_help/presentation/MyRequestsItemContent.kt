/*
 * Renders one row of the requests list as a request card, and starts loading the next page when a
 * row near the end of the paginated list is composed. Instances are functions over a lazy item
 * scope, so a lazy list can call them by index.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState

import com.dorrabex.qualaza.contact_and_help.data.models.DisplayableRequest
import com.dorrabex.qualaza.contact_and_help.presentation.actions.MyRequestsActions
import com.dorrabex.qualaza.contact_and_help.presentation.states.MyRequestsScreenState

internal class MyRequestsItemContent(
    private val items: List<DisplayableRequest>,
    private val paginatedList: List<DisplayableRequest>,
    private val uiState: MyRequestsScreenState,
    private val isTestingInfoEnabled: Boolean,
    private val onInteraction: (MyRequestsActions.Interaction) -> Unit,
    private val currentLimit: MutableIntState,
) : @Composable (LazyItemScope.(index: Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val request = items[index]

        // Request the next page once one of the last items is shown
        LaunchedEffect(paginatedList.size) {
            // Example: with 20 paginated items the last index is 19, so rows 17 to 19 trigger
            // loading; the effect runs again whenever the paginated size changes.
            if (index >= paginatedList.lastIndex - 2) {
                loadMore(paginatedList, uiState, currentLimit)
            }
        }

        RequestCard(
            request = request,
            isTestingInfoEnabled = isTestingInfoEnabled,
            onClick = { onInteraction(MyRequestsActions.Interaction.OnRequestSelected(request)) }
        )
    }
}
