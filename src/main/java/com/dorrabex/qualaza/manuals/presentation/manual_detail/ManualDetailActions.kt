/*
 * Navigation events of the manual detail screen; OnGuide carries a guide id, OnSmartGuide a
 * section, and the other three carry no data.
 */
package com.dorrabex.qualaza.manuals.presentation.manual_detail

sealed interface ManualDetailActions {
    sealed interface OnAction : ManualDetailActions


    sealed interface OnNavigation : ManualDetailActions {
        data object OnCustomCare : OnNavigation
        data object OnVideoPlayer : OnNavigation
        data class OnGuide(val id: String) : OnNavigation
        data class OnSmartGuide(val section: String) : OnNavigation
        data object OnBack : OnNavigation
    }
}
