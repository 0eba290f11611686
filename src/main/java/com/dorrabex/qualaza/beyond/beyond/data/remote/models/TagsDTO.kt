/*
 * Wraps a tag list for kotlinx.serialization; a missing list decodes as null.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class TagsDTO(
    val tags: List<TagDTO>? = null
)
