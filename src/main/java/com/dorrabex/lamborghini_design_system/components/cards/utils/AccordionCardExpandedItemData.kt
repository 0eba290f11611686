package com.dorrabex.lamborghini_design_system.components.cards.utils

import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors

/**
 * Data for an item in the expanded content of an accordion card.
 * Every field is optional.
 */
data class AccordionCardExpandedItemData(
    val title: String? = null,
    val value: String? = null,
    val label: String? = null,
    val tagColors: LamboTagsColors? = null,
)
