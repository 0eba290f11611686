/*
 * Defines the closed set of actions the all-models list can raise, split into navigation events
 * and on-screen interactions, so a `when` over either sealed interface can be exhaustive without
 * an else branch.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.all_models_list

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem

sealed interface AllModelsListActions {

    sealed interface AllModelsListNavigation : AllModelsListActions {
        /**
         * Navigate back to the previous screen.
         */
        data object OnBack : AllModelsListNavigation
        data object NavigateToModelDetails : AllModelsListNavigation
        /**
         * Carries the address to open as a plain string, with no checks made here.
         */
        data class GoToWebView(val url: String) : AllModelsListNavigation
        data object GoToSearchScreen : AllModelsListNavigation
    }

    sealed interface AllModelsListInteraction : AllModelsListActions {
        data class OnSelectModel(val modelType: String) : AllModelsListInteraction
        /**
         * Carries the whole catalogue item rather than an id, so the handler gets all of its data.
         */
        data class OnSelectedConfigure(val configurationInfo: CarCatalogueItem) :
            AllModelsListInteraction

        data object OpenFilters : AllModelsListInteraction
        data object OnTextSearchClick : AllModelsListInteraction
        /**
         * Carries the new search text for the handler to apply.
         */
        data class OnUpdateSearchText(val text: String) : AllModelsListInteraction
    }

}
