/*
 * Decoded system-status payload; both fields default to null, so either key may be absent.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
internal data class SystemStatusDTO(
    val underMaintenance: Boolean? = null,
    val maintenanceContent: MaintenanceContentDTO? = null
)
