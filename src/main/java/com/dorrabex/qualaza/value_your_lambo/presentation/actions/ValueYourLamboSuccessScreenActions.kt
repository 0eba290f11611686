/*
 * Lists the navigation actions the success screen can emit as a closed hierarchy; only the return
 * to origin carries data.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.actions

import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest

sealed interface ValueYourLamboSuccessScreenActions {

    sealed interface Navigation : ValueYourLamboSuccessScreenActions {
        data object GoBack : Navigation
        /**
         * Carries the SellRequest so the origin screen can receive it.
         */
        data class GoBackToOrigin(val sellRequest: SellRequest) : Navigation
        data object GoToCustomerCare : Navigation
    }
}
