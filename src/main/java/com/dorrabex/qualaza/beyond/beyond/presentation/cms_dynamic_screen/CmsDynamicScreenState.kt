/*
 * Holds the sections the CMS screen renders, plus a helper that changes them through an atomic
 * StateFlow update.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen

import com.dorrabex.qualaza.home_page.domain.models.Section
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class CmsDynamicScreenState(
    val cmsItems: List<Section> = emptyList(),
)


fun MutableStateFlow<CmsDynamicScreenState>.update(
    cmsItems: List<Section>? = null
) {
    /**
     * A null argument keeps the current list, while an empty list clears it.
     */
    update { it.copy(cmsItems = cmsItems ?: it.cmsItems) }
}
