package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState

/**
 * State of the SearchPoi744 service.
 *
 * @property isAvailable Whether the service is available for use
 */
data class SearchPoi744ServiceState(
    override val isAvailable: Boolean = true
) : BaseServiceState
