/*
 * Holds the models modal's loading flag, catalogue and car-line filter, and derives the visible
 * list from them.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.models_modal

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem

data class ModelsModalState(
    val isLoading: Boolean = true,
    val carCatalogue: List<CarCatalogueItem>? = null,
    val currentModel: String? = null
) {

    companion object {
        fun sample() = ModelsModalState().sample()
    }

    val filteredCatalogue: List<CarCatalogueItem>
        get() {
            // A missing catalogue gives an empty list, and a set filter keeps only exact,
            // case-sensitive carLine matches.
            return if (currentModel == null) {
                carCatalogue ?: emptyList()
            } else {
                carCatalogue?.filter { it.carLine == currentModel } ?: emptyList()
            }
        }
}
