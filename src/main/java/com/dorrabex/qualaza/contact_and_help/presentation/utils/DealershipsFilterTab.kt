/*
 * Tab entries for filtering dealerships. They implement TabItem through the label property, and
 * each label is translated once, when the enum class first initializes.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class DealershipsFilterTab(override val label: String) : TabItem {
    YOURS(translateString("dealerships_filter_tab_yours")),
    SERVICE(translateString("dealerships_filter_tab_service")),
    SALES(translateString("dealerships_filter_tab_sales")),
    COLLISION_CENTER(translateString("dealerships_filter_tab_collision_center")),
}
