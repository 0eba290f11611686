/*
 * Lists the three notification filter tabs, each labelled with a translated string.
 */
package com.dorrabex.qualaza.profile.presentation.notifications_screen

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Labels are looked up once, when the enum is first initialized, not on each read.
 */
enum class NotificationsTab(override val label: String) : TabItem {
    ALL(TranslationProvider.translateString("notification_hub_filter_all")),
    VEHICLE_AND_SERVICES(TranslationProvider.translateString("notification_hub_filter_vehicle_services")),
    EXPERIENCES(TranslationProvider.translateString("notification_hub_filter_experiences"))
}
