/*
 * Serializable error record whose four string fields are all nullable, so any may be absent.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import kotlinx.serialization.Serializable

@Serializable
data class VTSError(
    val code: String?,
    val description: String?,
    val message: String?,
    val timestamp: String?,
)
