package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCardDataField

/**
 * DSL scope for configuring quick actions within a QuickActionsCard.
 *
 * This scope provides methods to add different types of quick actions
 * using the fluent DSL pattern.
 *
 * Example usage:
 * ```
 * QuickActionsCard {
 *     quickActionSmall(
 *         title = "Activate offroad mode",
 *         headingIcon = R.drawable.ic_rocket,
 *         onClick = { /* Handle click */ }
 *     )
 *     dottedQuickActionSmall(
 *         title = "Enable advanced settings",
 *         onClick = { /* Handle click */ }
 *     )
 * }
 * ```
 */
interface QuickActionsScope {

    /**
     * Adds a small quick action item with optional icons and click handler.
     *
     * @param modifier Modifier for the action (default: Modifier)
     * @param headingIcon Optional icon resource ID (default: null)
     * @param title Required title text
     * @param trailingIcon Optional trailing icon (default: R.drawable.ic_arrow_right)
     * @param isEnabled Whether the action is interactive (default: true)
     * @param onClick Optional click handler (default: null)
     *
     * Example:
     * ```
     * quickActionSmall(
     *     title = "Activate offroad mode",
     *     headingIcon = R.drawable.ic_rocket,
     *     onClick = { viewModel.activateOffroadMode() }
     * )
     * ```
     */
    fun quickActionSmall(
        modifier: Modifier = Modifier,
        headingIcon: Int? = null,
        title: String,
        trailingIcon: Int? = R.drawable.ic_arrow_right,
        isEnabled: Boolean = true,
        onClick: (() -> Unit)? = null
    )

    /**
     * Adds a dotted quick action item.
     *
     * @param headingIcon Optional icon resource ID (default: null)
     * @param title Required title text
     * @param onClick Click handler
     *
     * Example:
     * ```
     * dottedQuickActionSmall(
     *     title = "Try this new feature",
     *     headingIcon = R.drawable.ic_star,
     *     onClick = { viewModel.enableFeature() }
     * )
     * ```
     */
    fun dottedQuickActionSmall(
        headingIcon: Int? = null,
        title: String,
        onClick: () -> Unit,
    )

    /**
     * Adds an experience card quick action.
     *
     * @param title Required title text
     * @param dataSlots List of data fields displayed on the card (default: empty list)
     * @param image Image to display on the card
     * @param videoUrl Optional video URL to display alongside the image (default: null)
     * @param onClick Optional click handler (default: null)
     *
     * Example:
     * ```
     * experienceCard(
     *     title = "Progress Track",
     *     dataSlots = listOf(
     *         LamboExperienceCardDataField(title = "Left", value = "20L", subValue = "~1420miles"),
     *         LamboExperienceCardDataField(title = "Miles", value = "+300miles", subValue = null)
     *     ),
     *     image = R.drawable.ic_speed_limit,
     *     onClick = { /* Handle click */ }
     * )
     * ```
     */
    fun experienceCard(
        title: String,
        dataSlots: List<LamboExperienceCardDataField> = emptyList(),
        image: Any,
        videoUrl: String? = null,
        onClick: (() -> Unit)? = null,
    )
}
