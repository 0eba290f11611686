/*
 * Serializable navigation arguments: a VIN and the name of the tab to select.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import kotlinx.serialization.Serializable

@Serializable
data class ActiveCampaignsNavigationParams(
    val vin: String,
    val selectedTab: String
)
