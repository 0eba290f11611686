/*
 * Serializable wrapper holding an optional list of changelog DTOs, null when absent.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateChangelogDTO(
    val items: List<ChangelogDTO>? = null,
)
