/*
 * Decodes a tag's key and default text; both default to null when absent.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class TagDTO(
    val key: String? = null,
    val defaultText: String? = null
)
