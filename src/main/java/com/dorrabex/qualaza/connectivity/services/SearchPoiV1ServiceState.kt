package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState

/**
 * State of the SearchPoiV1 service.
 *
 * @property isAvailable Whether the service is available for use
 */
data class SearchPoiV1ServiceState(
    override val isAvailable: Boolean = true
) : BaseServiceState
