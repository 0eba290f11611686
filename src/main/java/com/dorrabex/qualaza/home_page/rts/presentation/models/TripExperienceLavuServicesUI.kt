/*
 * Holds one service kind with its availability flag and count, defaulting to unavailable and zero.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.models

data class TripExperienceLavuServicesUI(
    val type: TripExperienceLavuServiceType,
    val isAvailable: Boolean = false,
    val count: Int = 0
)
