/*
 * Actions the guides-and-manuals screen can send: apply a list of filter categories, or cancel the
 * filter.
 */
package com.dorrabex.qualaza.manuals.presentation.guides_and_manuals

sealed interface GuidesAndManualsActions {
    sealed interface Interaction : GuidesAndManualsActions {
        data class OnSelectCategoryFilter(
            val categories: List<String>
        ) : Interaction

        data object OnCancelFilter : Interaction
    }
}
