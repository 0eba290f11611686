/*
 * Domain form of an accessory: id, title and image are non-null strings, while subtitle,
 * description, sections, tags and like state may be null.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.home_page.domain.models.Section

data class Accessories(
    val id : String,
    val title : String,
    val subtitle : String?,
    val image : String,
    val description : String?,
    val sections : List<Section>? = null,
    val tags: List<Tag>? = null,
    val isLiked: Boolean? = null
)
