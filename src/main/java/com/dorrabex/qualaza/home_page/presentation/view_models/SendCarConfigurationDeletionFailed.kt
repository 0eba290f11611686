package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents

/**
 * Extension function for the [HomePageViewModel] class.
 * Send the [DashboardEvents.OnCarConfigurationRequestDeletionFailed] event
 * to the events channel.
 * */
internal suspend fun HomePageViewModel.sendCarConfigurationDeletionFailed() {
    // send may suspend until the channel takes the event; each event reaches only one receiver.
    _eventsChannel.send(DashboardEvents.OnCarConfigurationRequestDeletionFailed)
}
