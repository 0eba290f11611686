package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState

/**
 * State of the SearchPoiV2 service.
 *
 * @property isAvailable Whether the service is available for use
 */
data class SearchPoiV2ServiceState(
    override val isAvailable: Boolean = true
) : BaseServiceState
