/*
 * Serializable list of saved items; a missing list deserializes as null.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class SavedContentDTO(
    val data: List<SavedContentItemDTO>? = null
)
