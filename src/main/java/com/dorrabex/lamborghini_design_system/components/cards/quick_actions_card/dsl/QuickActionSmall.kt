/*
 * Describes one small quick action row, where only headingIcon and title lack defaults, and which
 * the builder always renders full width.
 */
package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

import androidx.compose.ui.Modifier

internal data class QuickActionSmall(
    val modifier: Modifier = Modifier,
    val headingIcon: Int?,
    val title: String,
    val trailingIcon: Int? = null,
    val isEnabled: Boolean = true,
    val onClick: (() -> Unit)? = null
): QuickAction
