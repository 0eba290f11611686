package com.dorrabex.qualaza.home_page.presentation.models

import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize

/**
 *  properties:
 *    `image`: indicates the drawable resource of the representative widget image for the
 *             configuration.
 *
 *    `description` string value that briefly describes all the resources of the card.
 *
 *    `size` indicates the size the generated card will have.
 */
data class WidgetConfigurationUI(
    val image: Int,
    val description: String,
    val size: WidgetSize,
)
