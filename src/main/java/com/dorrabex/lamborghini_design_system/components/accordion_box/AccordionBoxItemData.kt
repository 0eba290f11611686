/*
 * Holds one accordion row's data; every field has a default, and tagText and onClick may be null.
 */
package com.dorrabex.lamborghini_design_system.components.accordion_box

import com.dorrabex.lamborghini_design_system.R

data class AccordionBoxItemData(
    val title: String = "",
    val description: String = "",
    val icon: Int = R.drawable.ic_news,
    val label: String = "",
    val tagText: String? = null,
    val onClick: (() -> Unit)? = null
)
