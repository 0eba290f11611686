/*
 * By default the system is not under maintenance and has no maintenance content.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class SystemStatus(
    val underMaintenance: Boolean = false,
    val maintenanceContent: MaintenanceContent? = null
)
