/*
 * Holds one title and value text pair for an experience card.
 */
package com.dorrabex.lamborghini_design_system.components.cards

data class LamboExperienceCardDataField(
    val title: String,
    val value: String,
)
