/*
 * Navigation events from the smart guide detail screen: going back, opening customer support, and
 * opening a section or a guide by id.
 */
package com.dorrabex.qualaza.manuals.presentation.smart_guide_detail

interface SmartGuideDetailActions {
    sealed interface Navigation : SmartGuideDetailActions {
        data object OnBack : Navigation
        data object OnGoToCustomerSupport : Navigation
        data class OnSmartGuide(val section: String) : Navigation
        data class OnGuide(val id: String) : Navigation
    }
}
