/*
 * Serializable driver record; a missing id or name field decodes to its null default.
 */
package com.dorrabex.qualaza.telemetries.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class DriverDTO(val id: Int? = null, val name: String? = null)
