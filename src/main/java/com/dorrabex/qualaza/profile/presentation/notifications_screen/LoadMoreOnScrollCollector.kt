/*
 * Turns a stream of end-of-list flags into load-more requests. Each emitted true is checked
 * against the current loading, refreshing and scroll-direction state, and the request that is sent
 * matches the selected tab.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Asks for the next page of the current tab once the end of the list is reached while scrolling forward
class LoadMoreOnScrollCollector(
    private val scrollState: ScrollState,
    private val onInteraction: (NotificationsActions.Interaction) -> Unit,
    private val isLoadingDelegate: State<Boolean>,
    private val isRefreshingDelegate: State<Boolean>,
    private val currentTabDelegate: State<NotificationsTab>
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // All four conditions must hold. No request is sent while loading or refreshing is true,
        // and lastScrolledForward ignores the end of the list being reached by an upward scroll.
        if (
            value
            && !isLoadingDelegate.value
            && !isRefreshingDelegate.value
            && scrollState.lastScrolledForward
        ) {
            when(currentTabDelegate.value){
                NotificationsTab.ALL -> onInteraction(NotificationsActions.Interaction.OnLoadMoreAllNotifications)
                NotificationsTab.VEHICLE_AND_SERVICES -> onInteraction(NotificationsActions.Interaction.OnLoadMoreVehiclesNotifications)
                NotificationsTab.EXPERIENCES -> onInteraction(NotificationsActions.Interaction.OnLoadMoreExperiencesNotifications)
            }
        }
    }
}
