/*
 * Holds an optional list of VTSError values for kotlinx serialization.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import kotlinx.serialization.Serializable

@Serializable
data class VtsErrors(
    val error: List<VTSError>?,
)
