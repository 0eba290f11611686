/*
 * Tab entries for filtering appointments. Each entry's label is translated once, when the enum
 * class first initializes.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class AppointmentsFilterTab(override val label: String) : TabItem {
    ALL(translateString("appointments_filter_tab_all")),
    PAST(translateString("appointments_filter_tab_past")),
    FUTURE(translateString("appointments_filter_tab_future")),
}
