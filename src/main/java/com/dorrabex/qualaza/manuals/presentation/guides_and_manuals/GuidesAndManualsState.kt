/*
 * Immutable snapshot of the guides-and-manuals screen, holding the loaded manuals, the cards left
 * after category filtering, the chosen categories, a loading flag and smart guides.
 */
package com.dorrabex.qualaza.manuals.presentation.guides_and_manuals

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide

/**
 * The defaults describe an empty screen that is not loading.
 */
data class GuidesAndManualsState(
    val virtualManuals: VirtualManuals? = null,
    val filteredVirtualManualsCards: List<ManualsCard> = emptyList(),
    val selectedCategories: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val smartGuides: List<SmartGuide> = emptyList(),
)
