/*
 * Screen state: the panorama, whether gyro panning is on, and whether its image is applied.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import com.dorrabex.qualaza.manuals.data.mappers.Panorama360

data class Photo360State(
    val panorama360: Panorama360? = null,
    val useGyro: Boolean = false,
    val imageApplied: Boolean = false,
)
