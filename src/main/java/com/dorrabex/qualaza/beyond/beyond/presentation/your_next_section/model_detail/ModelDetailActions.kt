package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

/**
 * Describes all the actions that the user can engage with within the screen and the other actions
 * which aren't triggered by a user's interaction
 */
sealed interface ModelDetailActions {
    /**
     * Actions that cause navigation
     */
    sealed interface OnNavigation : ModelDetailActions {
        /**
         * Action navigate back
         */
        data object OnBack : OnNavigation
    }

    /**
     * Actions that don't cause navigation
     */
    sealed interface OnInteraction : ModelDetailActions
}
