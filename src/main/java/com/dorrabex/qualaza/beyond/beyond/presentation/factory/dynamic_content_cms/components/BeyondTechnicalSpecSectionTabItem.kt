package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import com.dorrabex.qualaza.home_page.domain.models.TechnicalSpecificationSection
import com.dorrabex.lamborghini_design_system.components.tabs.dsl.TabItem

/**
 * Elemento personalizado para el tabulador
 */
internal data class BeyondTechnicalSpecSectionTabItem(
    override val label: String,
    val content: TechnicalSpecificationSection.TechnicalSpecification
) : TabItem
