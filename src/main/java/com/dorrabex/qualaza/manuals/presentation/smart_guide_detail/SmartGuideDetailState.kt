/*
 * Immutable state for the smart guide detail screen. By default it holds no guide, is not loading,
 * and has no other guides.
 */
package com.dorrabex.qualaza.manuals.presentation.smart_guide_detail

import com.dorrabex.qualaza.manuals.domain.models.GuidePreview
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide

data class SmartGuideDetailState(
    val smartGuide: SmartGuide? = null,
    val isLoading: Boolean = false,
    val otherGuides: List<GuidePreview> = emptyList()
)
