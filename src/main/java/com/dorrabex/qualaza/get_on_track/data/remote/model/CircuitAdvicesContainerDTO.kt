/*
 * Serializable wrapper for a list of circuit advice entries; items has no default, so decoding
 * requires it.
 */
package com.dorrabex.qualaza.get_on_track.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CircuitAdvicesContainerDTO(
    val items: List<CircuitAdvicesDTO>
)
