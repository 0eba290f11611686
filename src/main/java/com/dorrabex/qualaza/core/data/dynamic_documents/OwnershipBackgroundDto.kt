/*
 * Serializable record of a nullable default string and a nullable list of background strings.
 */
package com.dorrabex.qualaza.core.data.dynamic_documents

import kotlinx.serialization.Serializable

@Serializable
data class OwnershipBackgroundDto(
    val default: String?,
    val backgrounds: List<String>?,
)
