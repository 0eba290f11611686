/*
 * Defines a composable lambda value that renders LamboAccordionBox with fixed sample data: three
 * identical rows sharing one title, description, icon, label and tag.
 */
package com.dorrabex.lamborghini_design_system.components.accordion_box

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.R

/**
 * It is stored as a value rather than declared as a function, so it can be passed wherever a
 * composable lambda is accepted.
 */
val LamboAccordionBoxPreview: @Composable () -> Unit = {
    val items = listOf(
        AccordionBoxItemData(
            title = "Title",
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
            icon = R.drawable.ic_news,
            label = "Month",
            tagText = "3"
        ),
        AccordionBoxItemData(
            title = "Title",
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
            icon = R.drawable.ic_news,
            label = "Month",
            tagText = "3"
        ),
        AccordionBoxItemData(
            title = "Title",
            description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
            icon = R.drawable.ic_news,
            label = "Month",
            tagText = "3"
        )
    )
    LamboAccordionBox(
        true,
        "Title accordion",
        items = items,
        onTrailingIconClick = {}
    )
}
