package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState

/**
 * State of the SearchPoiSdp service.
 *
 * @property isAvailable Whether the service is available for use
 */
data class SearchPoiSdpServiceState(
    override val isAvailable: Boolean = true
) : BaseServiceState
