/*
 * Keeps the CMS dynamic screen's state in a MutableStateFlow and lets callers replace its section
 * list through updateCmsItems.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.home_page.domain.models.Section

import kotlinx.coroutines.flow.MutableStateFlow

class CmsDynamicScreenViewModel: ViewModel() {
    var state = MutableStateFlow(CmsDynamicScreenState())

    fun updateCmsItems(cmsItems: List<Section>) {
        state.update(
            cmsItems = cmsItems
        )
    }
}
