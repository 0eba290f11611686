/*
 * Defines the actions the pass detail UI emits, grouped as navigation or interaction. Every level
 * is sealed, so a when over them can be exhaustive.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail

sealed interface PassDetailActions {

    sealed interface OnNavigation : PassDetailActions {
        object OnBack : OnNavigation
    }

    sealed interface OnInteraction : PassDetailActions {
        data class OnPassSelected(val selectedPass: PassDetail) : OnInteraction
        /**
         * Unlike OnPassSelected, these are plain classes carrying a nullable pass, so two separate
         * instances never compare equal.
         */
        class OnAddToCalendar(val selectedPass: PassDetail?) : OnInteraction
        class OnAddToWallet(val selectedPass: PassDetail?) : OnInteraction
        class OnShare(val selectedPass: PassDetail?) : OnInteraction
    }
}
