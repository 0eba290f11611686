/*
 * Wraps an AftersalesService as a tab item; its label falls back to an empty string when the
 * service label is null.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

data class ServiceCategoryTab(
    val service: AftersalesService
) : TabItem {
    override val label: String
        get() = service.label ?: ""
}
