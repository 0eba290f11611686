/*
 * Converts decoded status DTOs into domain models.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import com.dorrabex.qualaza.home_page.domain.models.MaintenanceContent
import com.dorrabex.qualaza.home_page.domain.models.SystemStatus

/**
 * A missing flag maps to false, meaning not under maintenance, while missing content stays null.
 */
internal fun SystemStatusDTO.toSystemStatus() =
    SystemStatus(
        underMaintenance = this.underMaintenance ?: false,
        maintenanceContent = this.maintenanceContent?.toMaintenanceContent()
    )

/**
 * Copies the four fields as they are, with no defaults.
 */
internal fun MaintenanceContentDTO.toMaintenanceContent() =
    MaintenanceContent(
        title = this.title,
        buttonTitle = this.buttonTitle,
        body = this.body,
        image = this.image
    )
