/*
 * Actions for the car configuration request screen: edit or delete the configuration, or navigate
 * back, to customer care or to a web view.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface CarConfigurationRequestScreenActions {
    sealed interface Interaction : CarConfigurationRequestScreenActions {
        data object OnEditConfiguration: Interaction
        data object OnDeleteConfiguration: Interaction
    }

    sealed interface Navigation : CarConfigurationRequestScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
        /**
         * The only navigation target in this file that carries data, the url to open.
         */
        data class GoToWebView(val url: String): Navigation
    }
}
