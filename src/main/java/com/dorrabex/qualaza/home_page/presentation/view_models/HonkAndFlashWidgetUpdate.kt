package com.dorrabex.qualaza.home_page.presentation.view_models

/**
 * Extension function for the [HomePageViewModel] that triggers a update of the widget if needed.
 * */
internal suspend fun HomePageViewModel.honkAndFlashWidgetUpdate() {
    // Whether an update is actually needed is decided by the widget worker utils, not here.
    vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
}
