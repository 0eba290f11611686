package com.dorrabex.qualaza.connectivity.domain

/**
 * Generick car state.
 */
interface BaseServiceState {
    /**
     * Service state have been obtain from the car.
     */
    val isAvailable: Boolean
}
