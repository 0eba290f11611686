/*
 * Carries the manual detail screen's card and guide previews, with a helper that merges new values
 * into a state flow.
 */
package com.dorrabex.qualaza.manuals.presentation.manual_detail

import com.dorrabex.qualaza.manuals.data.mappers.ManualsCard
import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class ManualDetailState(
    val manuals: ManualsCard? = null,
    val otherGuides: List<GuidePreview> = emptyList()
)

// Null arguments keep the current value of that field.
fun MutableStateFlow<ManualDetailState>.update(
    manualsCard: ManualsCard? = null,
    otherGuides: List<GuidePreview>? = null,
) {
    /**
     * The merge runs inside the flow's atomic update, so a write made by another caller between
     * read and set is retried rather than lost.
     */
    update {
        it.copy(
            manuals = manualsCard ?: it.manuals,
            otherGuides = otherGuides ?: it.otherGuides
        )
    }

}
