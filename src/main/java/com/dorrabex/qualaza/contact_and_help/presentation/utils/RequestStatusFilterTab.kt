/*
 * Tab entries for filtering requests by status. Each label comes from translateString when the
 * enum class initializes.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class RequestStatusFilterTab(override val label: String) : TabItem {
    ALL(translateString("requests_status_filter_tab_all")),
    OPEN(translateString("requests_status_filter_tab_open")),
    CLOSED(translateString("requests_status_filter_tab_closed")),
}
