/*
 * Holds one composable lambda that stacks two LamboCardAccordion samples in a Column, separated by
 * a 16 dp spacer. Both cards share the same title, description, expanded title, WidgetSize.L and
 * score and button labels. The first card passes two expanded items and showIcon. The second
 * passes no items and sets showZoneLevel instead, so the two options can be seen side by side.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize

internal object `ComposableSingletons$LamboCardAccordionKt` {
    internal val lambda_1: @Composable () -> Unit = {
        Column {
            // Each expanded item is an AccordionCardExpandedItemData title and description pair.
            // Parameters left out here, such as showZoneLevel, take LamboCardAccordion's defaults.
            LamboCardAccordion(
                title = "Inspect",
                onInfoClick = {},
                description = "In this area, you can view your car's status: location, battery level, and more.",
                expandedTitle = "Your vehicle timeline",
                expandedItems = listOf(
                    AccordionCardExpandedItemData(
                        title = "Item 1",
                        description = "This is Item 1",
                    ),
                    AccordionCardExpandedItemData(
                        title = "Item 2",
                        description = "This is Item 2",
                    ),
                ),
                showIcon = true,
                widgetSize = WidgetSize.L,
                scoreAlertLabel = "All ok",
                scoreIssueLabel = "Next service 02/03/2025",
                expandButtonLabel = "See details",
            )
            // The Column has no spacing arrangement, so this spacer alone makes the gap between
            // the two cards.
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            // No expandedItems argument is given, so the list falls back to the default declared
            // by LamboCardAccordion.
            LamboCardAccordion(
                title = "Inspect",
                onInfoClick = {},
                description = "In this area, you can view your car's status: location, battery level, and more.",
                expandedTitle = "Your vehicle timeline",
                showZoneLevel = true,
                widgetSize = WidgetSize.L,
                scoreAlertLabel = "All ok",
                scoreIssueLabel = "Next service 02/03/2025",
                expandButtonLabel = "See details",
            )
        }
    }
}
