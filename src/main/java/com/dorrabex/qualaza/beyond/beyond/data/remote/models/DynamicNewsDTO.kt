/*
 * Holds one dynamic news item as received from a remote source, with tags, promotion settings,
 * publishing metadata and a list of home page sections; every property is nullable and defaults to
 * null, so absent fields decode to null instead of failing.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * No property carries a SerialName annotation, so each serialized key must match its Kotlin
 * property name exactly, for example isLiked or promotedDays.
 */
@Serializable
data class DynamicNewsDTO(
    val id: String? = null,
    val tags: List<TagDTO>? = null,
    val promoted: Boolean? = null,
    val isLiked: Boolean? = null,
    val promotedDays: Int? = null,
    val promotedPriority: Int? = null,
    val visibleInHomePage: Boolean? = null,
    val state: DynamicNewsState? = null,
    val author: String? = null,
    val publishedDate: String? = null,
    val lastModifiedDate: String? = null,
    val isFavourite: Boolean? = null,
    val title: String? = null,
    val image: String? = null,
    val linkedSquadraCorseEvent: String? = null,
    val squadraCorseRole: List<String>? = null,
    val relatedEventId: String? = null,
    val sections: List<SectionDTO>? = null
)
