/*
 * Defines the tabs of the available-services screen, each carrying a translated label read through
 * TranslationProvider.
 */
package com.dorrabex.qualaza.controls.domain

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Labels are computed once, when the enum class is first initialized.
 */
enum class AvailableServicesTab(override val label: String): TabItem{
    ALL(label = TranslationProvider.translateString("available_services_all")),
    EXPIRED(label = TranslationProvider.translateString("available_services_expired")),
    EXPIRING(label = TranslationProvider.translateString("available_services_expiring"))
}
