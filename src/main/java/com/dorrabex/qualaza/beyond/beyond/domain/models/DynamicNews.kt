/*
 * Describes one news item as an immutable data class; every property is nullable and defaults to
 * null, so any subset of fields may be set.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicNewsState
import com.dorrabex.qualaza.home_page.domain.models.Section
import java.util.Date

/**
 * State uses a type from the remote data models package, and body content is a list of home-page
 * Section values.
 */
data class DynamicNews(
    val id: String? = null,
    val tags: List<Tag>? = null,
    val isLiked: Boolean? = null,
    val promoted: Boolean? = null,
    val promotedDays: Int? = null,
    val promotedPriority: Int? = null,
    val visibleInHomePage: Boolean? = null,
    val state: DynamicNewsState? = null,
    val author: String? = null,
    val publishedDate: Date? = null,
    val lastModifiedDate: Date? = null,
    val isFavourite: Boolean? = null,
    val title: String? = null,
    val image: String? = null,
    val linkedSquadraCorseEvent: String? = null,
    val squadraCorseRole: List<String>? = null,
    val relatedEventId: String? = null,
    val sections: List<Section>? = null
)
