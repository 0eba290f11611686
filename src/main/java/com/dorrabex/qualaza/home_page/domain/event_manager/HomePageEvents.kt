package com.dorrabex.qualaza.home_page.domain.event_manager

/**
 * [HomePageEvents] are the events sent through [HomePageEventManager]
 */
sealed class HomePageEvents {

    /**
     * use to refresh the data of the home page
     */
    object RefreshData : HomePageEvents()
}
