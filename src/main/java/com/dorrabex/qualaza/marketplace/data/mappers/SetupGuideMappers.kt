package com.dorrabex.qualaza.marketplace.data.mappers

import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.marketplace.data.remote.models.SetupGuideDTO
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide

/**
 * Sections stay null when the DTO has none, rather than becoming an empty list.
 */
fun SetupGuideDTO.toSetupGuide(): SetupGuide {
    return SetupGuide(
        productCode = productCode,
        title = title,
        image = image,
        cmsItems = sections?.map{ section ->
            section.toDomainSection()
        }
    )
}
