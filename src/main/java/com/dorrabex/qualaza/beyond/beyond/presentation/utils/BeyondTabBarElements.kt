/*
 * Defines the four tabs of the tab bar as TabItem values, each labelled with a translated string
 * whose words are capitalized.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalizeEachWord
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Labels are computed once, when the enum class is initialized, so they keep whatever
 * TranslationProvider returned at that moment.
 */
enum class BeyondTabBarElements(override val label: String) : TabItem {
   FOR_YOU(TranslationProvider.translateString("for_you").capitalizeEachWord()),
   NEWS(TranslationProvider.translateString("beyond_tab_news").capitalizeEachWord()),
   EVENTS(TranslationProvider.translateString("beyond_tab_events").capitalizeEachWord()),
   YOUR_NEXT(TranslationProvider.translateString("beyond_tab_your_next").capitalizeEachWord());
}
