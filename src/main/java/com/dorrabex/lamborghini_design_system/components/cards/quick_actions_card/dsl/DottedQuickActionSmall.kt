/*
 * Holds the icon, title and click handler for one dotted small quick action.
 */
package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

internal data class DottedQuickActionSmall(
    val headingIcon: Int?,
    val title: String,
    val onClick: () -> Unit
): QuickAction
