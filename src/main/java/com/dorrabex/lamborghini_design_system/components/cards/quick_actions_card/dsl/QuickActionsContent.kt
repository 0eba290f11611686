package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl

import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCardDataField

/**
 * Implementation of the QuickActionsScope interface that collects quick actions
 * in the order they are declared.
 *
 * Example:
 * ```
 * val content = QuickActionsContent()
 * content.apply {
 *     quickActionSmall(title = "Activate offroad mode")
 *     dottedQuickActionSmall(title = "Enable advanced settings", onClick = {})
 * }
 * println("Configured actions: ${content.quickActions.size}")
 * ```
 */
@QuickActionsDsl
internal class QuickActionsContent : QuickActionsScope {
    /**
     * Each scope call appends here, so actions keep their call order and duplicates are kept as
     * separate entries.
     */
    private val quickActionList = mutableListOf<QuickAction>()

    /**
     * Returns the list of quick actions in the order they were defined.
     *
     * Example:
     * ```
     * val content = QuickActionsContent()
     * content.apply {
     *     quickActionSmall(title = "Lights")
     *     dottedQuickActionSmall(title = "Camera", onClick = {})
     * }
     * content.quickActions.forEachIndexed { index, action ->
     *     println("Action $index: ${action::class.simpleName}")
     * }
     * ```
     */
    internal val quickActions: MutableList<QuickAction>
        get() = quickActionList

    /**
     * Default values, such as the arrow trailing icon, come from QuickActionsScope, because an
     * override cannot declare its own.
     */
    override fun quickActionSmall(
        modifier: Modifier,
        headingIcon: Int?,
        title: String,
        trailingIcon: Int?,
        isEnabled: Boolean,
        onClick: (() -> Unit)?
    ) {
        quickActionList.add(
            QuickActionSmall(modifier, headingIcon, title, trailingIcon, isEnabled, onClick)
        )
    }

    /**
     * Unlike the other two kinds, onClick is non-null here, so a dotted action always carries a
     * handler.
     */
    override fun dottedQuickActionSmall(
        headingIcon: Int?,
        title: String,
        onClick: () -> Unit
    ) {
        quickActionList.add(
            DottedQuickActionSmall(headingIcon, title, onClick)
        )
    }

    /**
     * image is typed Any and stored as given, with no check on its kind.
     */
    override fun experienceCard(
        title: String,
        dataSlots: List<LamboExperienceCardDataField>,
        image: Any,
        videoUrl: String?,
        onClick: (() -> Unit)?
    ) {
        quickActionList.add(
            QuickActionExperience(title, dataSlots, image, videoUrl, onClick)
        )
    }
}
