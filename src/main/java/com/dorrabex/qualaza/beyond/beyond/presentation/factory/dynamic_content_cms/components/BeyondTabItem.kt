/*
 * Pairs a design-system tab label with an id and the list of Sections shown for that tab.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

class BeyondTabItem(
    override val label: String,
    val id: String,
    val content: List<Section>
) : TabItem
