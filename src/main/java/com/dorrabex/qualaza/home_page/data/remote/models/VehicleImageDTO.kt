/*
 * Serializable image entry pairing a type string with a URL string; both fields are required
 * because neither has a default.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class VehicleImageDTO(val type: String, val url: String)
