package com.dorrabex.qualaza.manuals.data.mappers

import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.manuals.data.remote.models.SmartGuideDTO
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide

fun SmartGuideDTO.toSmartGuide(): SmartGuide {
    // A null id or section becomes an empty string; the other fields, including a null sections
    // list, pass through unchanged.
    return SmartGuide(
        id = id ?: "",
        section = section ?: "",
        title = title,
        subtitle = subtitle,
        description = description,
        image = image,
        video = video,
        sections = sections?.map { it.toDomainSection() }
    )
}
