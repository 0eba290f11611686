/*
 * Partial-update helper for the detail state flow. A null argument keeps its current field. Any
 * non-null value replaces the field, so update(isLoading = false) clears the flag and
 * update(otherGuides = emptyList()) empties the list.
 */
package com.dorrabex.qualaza.manuals.presentation.smart_guide_detail

import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<SmartGuideDetailState>.update (
    smartGuide: SmartGuide? = null,
    isLoading: Boolean? = null,
    otherGuides: List<GuidePreview>? = null
){
    // Goes through the library's atomic update, so the copy is based on the latest state even when
    // writes race.
    update { state ->
        state.copy(
            smartGuide = smartGuide ?: state.smartGuide,
            isLoading = isLoading ?: state.isLoading,
            otherGuides = otherGuides ?: state.otherGuides
        )
    }
}
