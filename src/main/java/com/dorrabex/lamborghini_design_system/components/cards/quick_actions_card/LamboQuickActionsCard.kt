/*
 * Draws a rounded card whose title always shows and whose quick-action list shows only when the
 * size is not WidgetSize.S. The caller's QuickActionsScope lambda and the size both go to
 * LamboQuickActionsListBuilder, so actions declared for a size S card are never drawn. The card is
 * clickable only when a callback is supplied. A private preview shows both the default size and
 * size L.
 */
package com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardElementTitle
import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCardDataField
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.dsl.QuickActionsScope
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Card with a title and, unless the size is [WidgetSize.S], a list of quick actions
 * built in [QuickActionsScope].
 *
 * @param title title of the card
 * @param size dimensional size according to [WidgetSize]
 * @param function lambda callback for clickable card
 * @param quickActions lambda to be used in [QuickActionsScope]
 */
@Composable
fun LamboQuickActionsCard(
    title: String,
    size: WidgetSize = WidgetSize.S,
    function: (() -> Unit)? = null,
    quickActions: QuickActionsScope.() -> Unit
) {
    // Modifier order matters here. Clip comes before background so the fill follows the rounded
    // corners. Padding comes before the click modifier, so the clickable region is the area inside
    // the padding, not the full card.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10
            )
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            )
            .then(
                function?.let {
                    // When function is null, the plain Modifier is chained instead, so the card
                    // gets no click handling or opacity effect.
                    Modifier
                        .clickableOpacityEffect(onClick = { function() })
                } ?: Modifier
            )
    ) {
        LamboCardElementTitle(
            title = title,
        )
        // With the default size S, only the title is drawn and the quickActions lambda is never
        // passed on.
        if (size != WidgetSize.S) {
            Spacer40()
            // The 40 spacer separates the title from the list, and the builder gets both the size
            // and the caller's action lambda.
            LamboQuickActionsListBuilder(size, quickActions)
        }

    }
}

/**
 * Draws two cards inside LamborghiniTheme, 8 dp apart, to compare the default size with
 * WidgetSize.L.
 */
@Composable
private fun LamboQuickActionsCardPreview() {
    LamborghiniTheme(true) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This card uses the default size S, so the two actions declared here are not rendered
            // and only the title appears.
            LamboQuickActionsCard("title card on 1 line", quickActions = {
                quickActionSmall(
                    headingIcon = R.drawable.ic_insurance_certificate,
                    title = "Title quick-action",
                    trailingIcon = R.drawable.ic_download,
                    onClick = {}
                )
                dottedQuickActionSmall(
                    headingIcon = R.drawable.ic_temporary_license_plate,
                    title = "Title quick-action",
                    onClick = {}
                )
            })
            // At size L, the experience card and both small actions reach the list builder below
            // the spacer.
            LamboQuickActionsCard("title card on 1 line", size = WidgetSize.L, quickActions = {
                experienceCard(
                    title = "Experience Card",
                    listOf(
                        LamboExperienceCardDataField("Power", "920 cv"),
                        LamboExperienceCardDataField("Top Speed", "350 km/h"),
                        LamboExperienceCardDataField("0-100 km/h", "2.9 sec"),
                    ),
                    "",
                )
                quickActionSmall(
                    headingIcon = R.drawable.ic_insurance_certificate,
                    title = "Title quick-action",
                    trailingIcon = R.drawable.ic_download,
                    onClick = {}
                )
                dottedQuickActionSmall(
                    headingIcon = R.drawable.ic_temporary_license_plate,
                    title = "Title quick-action",
                    onClick = {}
                )
            })
        }
    }
}
