package com.dorrabex.qualaza.home_page.presentation.view_models

/**
 * Extension function for the [HomePageViewModel] class that updates
 * the data related to the notification permission.
 * This function is called when the user grants or denies the notification permission.
 * */
internal suspend fun HomePageViewModel.onNotificationPermissionResultUpdate() {
    // Runs on every permission result, granted or denied; no result is checked here.
    userRepository.registerDeviceForNotifications()
}
