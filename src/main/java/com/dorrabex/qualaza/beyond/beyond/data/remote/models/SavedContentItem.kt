/*
 * Model of one saved item, holding the mapped content type and the parsed date.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.controls.domain.ContentType
import java.util.Date

/**
 * Every field is nullable and defaults to null, so items with missing fields can be built.
 */
data class SavedContentItem(
    val contentid: String? = null,
    val type: ContentType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val publishedDate: Date? = null
)
