package com.dorrabex.qualaza.garage.domain

import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles

/**
 * In-memory cache of the most recently loaded garage data.
 */
class GarageCache {

    /** The latest snapshot of all vehicles, or `null` if nothing has been stored yet. */
    var cachedVehicles: GarageAllVehicles? = null

    /** VIN of the currently active dashboard. `null` = no dashboard active. */
    var currentDashboardVin: String? = null

    /**
     * Frames of the front-to-side turn animation. Empty until loaded.
     */
    var turnFrontToSideFrames: List<String> = emptyList()
}
