/*
 * Lists the data and privacy screen's tabs as TabItem values whose labels come from
 * TranslationProvider keys.
 */
package com.dorrabex.qualaza.profile.presentation.data_and_privacy_screen

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class DataAndPrivacyTab(
    override val label: String
) : TabItem {
    /**
     * Labels are computed once, at enum initialization, and stay fixed afterwards.
     */
    YOUR_DATA(TranslationProvider.translateString("data_and_privacy_your_data_tab_item")),
    VEHICLE_AND_SERVICES(TranslationProvider.translateString("data_and_privacy_vehicle_and_services_tab_item")),
    EXPERIENCES(TranslationProvider.translateString("data_and_privacy_experiences_tab_item")),
}
