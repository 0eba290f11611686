/*
 * Wraps setup guides; items has no default, so decoding requires that key.
 */
package com.dorrabex.qualaza.marketplace.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class SetupGuidesDTO(
    val items: List<SetupGuideDTO>
)
