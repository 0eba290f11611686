/*
 * Renders a vertical list of quick actions that the caller declares through a builder lambda. On
 * each composition the remembered QuickActionsContent is cleared, and then the caller's lambda
 * fills it through the QuickActionsScope receiver. The Column then maps each recorded action to a
 * design-system component by its concrete type: small actions become LamboQuickActionSmall rows,
 * dotted ones become LamboInputFieldSmall fields, and experience actions become
 * LamboExperienceCard only at the large widget size. Items are aligned to the start and spaced by
 * the p2 padding token.
 */
package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCard
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl.DottedQuickActionSmall
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl.QuickActionExperience
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl.QuickActionSmall
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl.QuickActionsContent
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl.QuickActionsScope
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.small.LamboInputFieldSmall
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionSize
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionSmall
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * size defaults to WidgetSize.S, and at that size experience actions are skipped; quickActions
 * runs again on every recomposition of this function.
 */
@Composable
fun LamboQuickActionsListBuilder(
    size: WidgetSize = WidgetSize.S,
    quickActions: QuickActionsScope.() -> Unit
) {

    // remember has no keys, so one QuickActionsContent instance is kept while this call stays in
    // the composition and is reused on every recomposition.
    val quickActionsContent  = remember { QuickActionsContent() }

    // The content is remembered, so drop the previous actions before running the DSL again
    quickActionsContent.quickActions.clear()

    // The lambda runs during composition with quickActionsContent as its receiver, and the list it
    // leaves behind is read in order below.
    quickActions(quickActionsContent)

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        // An action of a type not matched below falls through the when and renders nothing.
        quickActionsContent.quickActions.forEach { action ->
            when (action) {
                is QuickActionSmall -> {
                    // fillMaxWidth is chained onto the caller's modifier, the row is always BIG
                    // whatever the widget size, and isEnabled maps to active.
                    LamboQuickActionSmall(
                        modifier = action.modifier.fillMaxWidth(),
                        leadingIcon = action.headingIcon,
                        title = action.title,
                        trailingIcon = action.trailingIcon,
                        active = action.isEnabled,
                        size = LamboQuickActionSize.BIG,
                        onClick = action.onClick
                    )
                }

                is DottedQuickActionSmall -> {
                    // This action type carries no modifier, so only fillMaxWidth applies, and a
                    // null headingIcon falls back to the temporary license plate drawable.
                    LamboInputFieldSmall(
                        modifier = Modifier.fillMaxWidth(),
                        title = action.title,
                        leadingIcon = action.headingIcon ?: R.drawable.ic_temporary_license_plate,
                        onClick = action.onClick
                    )
                }

                is QuickActionExperience -> {
                    // With any size other than L, such as the default S, experience actions emit
                    // nothing and take no slot in the spacing.
                    if (size == WidgetSize.L) {
                        LamboExperienceCard(
                            title = action.title,
                            list = action.dataSlots,
                            image = action.image,
                            videoUrl = action.videoUrl,
                            onClick = action.onClick
                        )
                    }
                }
            }
        }
    }
}
