/*
 * Holds an optional list of SavedContentItem that defaults to null rather than an empty list, and
 * unlike PointDTO and PriceDTO carries no Serializable annotation.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

data class SavedContent(
    val data: List<SavedContentItem>? = null
)
