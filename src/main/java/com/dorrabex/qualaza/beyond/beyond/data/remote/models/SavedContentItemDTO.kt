/*
 * Holds one saved content entry decoded with kotlinx.serialization; each field defaults to null,
 * so a payload missing keys still decodes.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class SavedContentItemDTO(
    val contentid: String? = null,
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val image: String? = null,
    val publishedDate: String? = null
)
