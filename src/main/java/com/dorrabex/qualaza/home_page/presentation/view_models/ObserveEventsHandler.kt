package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEvents

/**
 * Extension function for the [HomePageViewModel] class that handles the [HomePageEvents].
 *
 * @param events The [HomePageEvents] to handle.
 * */
internal suspend fun HomePageViewModel.observeEventsHandler(
    events: HomePageEvents
) {
    // Only RefreshData is handled; any new HomePageEvents value needs its own branch here.
    when (events) {
        HomePageEvents.RefreshData -> {
            // The flag is always true for a refresh event.
            loadDashboardData(
                true
            )
        }
    }
}
