/*
 * Defines the order-history tabs; each label is translated once when the enum is first loaded, so
 * it keeps that language afterwards.
 */
package com.dorrabex.qualaza.marketplace.domain.models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

enum class OrdersHistoryTab(override val label: String): TabItem {
    ALL(TranslationProvider.translateString("available_services_all")),
    EXPIRED(TranslationProvider.translateString("available_services_expired")),
    EXPIRING(TranslationProvider.translateString("available_services_expiring"))
}
