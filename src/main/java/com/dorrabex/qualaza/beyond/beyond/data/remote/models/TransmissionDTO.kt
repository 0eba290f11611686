/*
 * Holds a transmission's metaName and name; any missing field decodes as null.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class TransmissionDTO(
    val metaName: String? = null,
    val name: String? = null
)
