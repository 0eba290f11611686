/*
 * Holds one remote element as decoded by kotlinx.serialization, keeping dates and status as raw
 * strings and tags as nested TagDTO objects.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each key may be absent from the input; missing keys become
 * null, except hasThronContent, which becomes false.
 */
@Serializable
data class BeyondElementDTO(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val type: String? = null,
    val isLiked: Boolean? = null,
    val image: String? = null,
    val description: String? = null,
    val hasThronContent: Boolean = false,
    val startDate: String? = null,
    val finishDate: String? = null,
    val publishedDate: String? = null,
    val firstReadDate: String? = null,
    val publicationStatus: String? = null,
    val isFavourite: Boolean? = null,
    val lastModifiedDate: String? = null,
    val tags: List<TagDTO>? = null
)
