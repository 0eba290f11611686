/*
 * Navigation actions the setup guide screen can emit: going back or opening customer support.
 */
package com.dorrabex.qualaza.marketplace.presentation.setup_guide

sealed interface SetupGuideActions {
    sealed interface Navigation : SetupGuideActions {
        data object OnGoBack : Navigation
        data object OnGoToCustomerSupport : Navigation
    }
}
