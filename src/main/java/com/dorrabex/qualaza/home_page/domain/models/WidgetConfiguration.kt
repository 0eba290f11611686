package com.dorrabex.qualaza.home_page.domain.models

import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize

/**
 * Neither field has a default, and widgetSize may be null.
 */
data class WidgetConfiguration(
    val backgroundColor: Long,
    val widgetSize: WidgetSize?
)
