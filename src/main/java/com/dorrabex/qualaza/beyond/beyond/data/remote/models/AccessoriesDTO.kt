/*
 * Serializable accessory payload where every field is optional, plus its mapping to Accessories,
 * where a missing id, title or image becomes an empty string. Helpers split anchored opportunity
 * CTA sections from the rest.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toTag
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection
import com.dorrabex.qualaza.home_page.domain.models.Section
import kotlinx.serialization.Serializable

@Serializable
data class AccessoriesDTO(
    val id : String? = null,
    val title : String? = null,
    val subtitle : String? = null,
    val image : String? = null,
    val description : String? = null,
    val sections : List<SectionDTO>? = null,
    val tags: List<TagDTO>? = null,
    val isLiked: Boolean? = null
)


/**
 * Returns only the first anchored CTA section, or null if there is none; a null opportunityCTA
 * counts as not anchored.
 */
fun List<Section>.stickyContent() = find { section ->
    section is OpportunityCtaSection && section.opportunityCTA?.anchored == true

}

/**
 * Keeps every section the stickyContent test would not match, so all anchored CTAs are dropped,
 * not just the first.
 */
fun List<Section>.nonStickyContent() = filterNot { section ->
    section is OpportunityCtaSection && section.opportunityCTA?.anchored == true
}



fun AccessoriesDTO.toAccessories(): Accessories = Accessories(
    id = id ?: "",
    title = title ?: "",
    subtitle = subtitle,
    image = image ?: "",
    description = description,
    sections = sections?.map {
        it.toDomainSection()
    },
    tags = tags?.map {
        it.toTag()
    },
    isLiked = isLiked
)
