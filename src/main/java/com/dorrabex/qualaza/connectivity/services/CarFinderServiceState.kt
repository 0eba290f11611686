/*
 * Immutable snapshot of car finder state; the defaults describe an unavailable, idle service with
 * no known position and zero heading.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import technology.cariad.cat.mbb.common.Coordinate

data class CarFinderServiceState(
    override val isAvailable: Boolean = false,
    val isLoading: Boolean = false,
    val vehiclePosition: Coordinate? = null,
    val vehicleRotation: Int = 0,
    val isSearchPoiAvailable: Boolean? = null
) : BaseServiceState
