/*
 * A closed set of user events for the accessories content screen: navigation requests, plus a like
 * interaction that carries whether the content is liked.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent

sealed interface AccessoriesDynamicContentActions {
    sealed interface OnNavigation : AccessoriesDynamicContentActions {
        data object GoToProfile : OnNavigation
        data object GoBack : OnNavigation
    }

    sealed interface OnInteraction : AccessoriesDynamicContentActions {
        data class OnLikeContent(val isLiked: Boolean) : OnInteraction
    }
}
