package com.dorrabex.qualaza.profile.presentation.notifications_screen

import com.dorrabex.qualaza.core.navigation.NavBus

suspend fun sendNotificationNavParams(
    navBus: NavBus,
    interaction: NotificationsActions.Interaction,
    navigationContentId: String?
) {
    // The cast throws unless the interaction is OnNotificationClicked, so callers must pass only
    // that kind. navigationContentId is sent as contentId.
    navBus.sendNavParams(
        notificationId = (interaction as NotificationsActions.Interaction.OnNotificationClicked).notificationId,
        landingPage = interaction.landingPage,
        contentId = navigationContentId,
        vin = interaction.vin,
        serviceId = interaction.serviceId,
        title = interaction.title
    )
}
