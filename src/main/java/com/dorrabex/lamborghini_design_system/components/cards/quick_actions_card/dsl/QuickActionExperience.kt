/*
 * Describes one experience card quick action, which the list builder renders only when the widget
 * size is L.
 */
package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCardDataField

internal data class QuickActionExperience(
    val title: String,
    val dataSlots: List<LamboExperienceCardDataField>,
    val image: Any,
    val videoUrl: String? = null,
    val onClick: (() -> Unit)?
): QuickAction
