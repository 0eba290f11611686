package com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen

import com.dorrabex.qualaza.home_page.domain.models.Section

/**
 * Starts with no sections, so nothing renders until state arrives.
 */
data class CmsDynamicScreenState(
    val cmsItems: List<Section> = emptyList(),
)
