/*
 * Partial-update helper for the screen's state flow, so a caller names only the fields it changes
 * and every other field keeps its current value.
 */
@file:JvmName("GuidesAndManualsStateKt")

package com.dorrabex.qualaza.manuals.presentation.guides_and_manuals

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Atomically replaces only the fields that are passed as non-null.
fun MutableStateFlow<GuidesAndManualsState>.update(
    virtualManuals: VirtualManuals? = null,
    filteredVirtualManualsCards: List<ManualsCard>? = null,
    selectedCategories: List<String>? = null,
    isLoading: Boolean? = null,
    smartGuides: List<SmartGuide>? = null,
) {
    // This resolves to the library's update, which reruns the lambda if another writer changed the
    // value first, so unchanged fields come from the latest state; because null means keep,
    // virtualManuals can never be reset to null here.
    update { state ->
        state.copy(
            virtualManuals = virtualManuals ?: state.virtualManuals,
            filteredVirtualManualsCards = filteredVirtualManualsCards ?: state.filteredVirtualManualsCards,
            selectedCategories = selectedCategories ?: state.selectedCategories,
            isLoading = isLoading ?: state.isLoading,
            smartGuides = smartGuides ?: state.smartGuides,
        )
    }
}
