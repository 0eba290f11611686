/*
 * Defines the two controls-screen tabs, overview and virtual manual, whose translated labels are
 * fixed when the enum is first initialized.
 */
package com.dorrabex.qualaza.controls.domain

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

    enum class ControlsTab(override val label: String) : TabItem {
        OVERVIEW(label = TranslationProvider.translateString("controls_tab_1")),
        VIRTUAL_MANUAL(label = TranslationProvider.translateString("controls_tab_2")),
    }
