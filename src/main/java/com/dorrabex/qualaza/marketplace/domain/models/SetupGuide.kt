/*
 * Describes one setup guide with a product code, title, image and list of CMS sections, each
 * optional and null by default.
 */
package com.dorrabex.qualaza.marketplace.domain.models

import com.dorrabex.qualaza.home_page.domain.models.Section

data class SetupGuide(
    val productCode: String? = null,
    val title: String? = null,
    val image: String? = null,
    val cmsItems: List<Section>? = null
)
