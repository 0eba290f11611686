package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents

/**
 * Extension function for the [HomePageViewModel] class.
 * Send the [DashboardEvents.OnCarConfigurationRequestDeletionSuccessful] event
 * to the events channel.
 * */
internal suspend fun HomePageViewModel.sendCarConfigurationDeletionSuccessful() {
    // Uses the same channel as the failure event, so receivers see both in send order.
    _eventsChannel.send(DashboardEvents.OnCarConfigurationRequestDeletionSuccessful)
}
