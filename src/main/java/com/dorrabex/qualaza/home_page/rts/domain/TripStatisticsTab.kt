/*
 * Defines the short-term and long-term tabs; each implements TabItem with a label that is
 * translated once, when the enum first loads.
 */
package com.dorrabex.qualaza.home_page.rts.domain

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class TripStatisticsTab(override val label: String): TabItem {
    SHORT_TERM(label = TranslationProvider.translateString("short_term")),
    LONG_TERM(label = TranslationProvider.translateString("long_term"))
}
