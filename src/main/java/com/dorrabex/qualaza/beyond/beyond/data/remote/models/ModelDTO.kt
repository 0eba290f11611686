/*
 * Serializable model record; all three fields default to null when absent from the input.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class ModelDTO(
    val groupName: String? = null,
    val oemModelCode: String? = null,
    val name: String? = null
)
