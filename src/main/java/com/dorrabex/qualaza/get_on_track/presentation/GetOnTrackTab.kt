/*
 * Defines the screen's tabs as singleton TabItem objects whose labels come from
 * TranslationProvider keys.
 */
package com.dorrabex.qualaza.get_on_track.presentation

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Model to handle the tab types selected.
 */
sealed class GetOnTrackTab(override val label: String) : TabItem {

    /**
     * The label is looked up once, when this object is first initialized, and then kept as a fixed
     * string.
     */
    data object List : GetOnTrackTab(
        label = TranslationProvider.translateString(
            "get_on_track_list_tab"
        )
    )

    /**
     * Map follows the same rule, with its label fixed at first access.
     */
    data object Map : GetOnTrackTab(
        label = TranslationProvider.translateString(
            "get_on_track_map_tab"
        )
    )
}
