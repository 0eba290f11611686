package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService

import technology.cariad.cat.mbb.rolesandrights.OperationList

/**
 * Stateful wrapper for the SearchPOI SDP service.
 * Provides reactive state management for SDP-based Point of Interest searching.
 * 
 * @param service The underlying connectivity service
 */
class SearchPoiSdpService(
    val service: OperationList.Service?,
) : StatefulConnectedService<SearchPoiSdpServiceState>(
    connectedService = service,
    initialStateProvider = { SearchPoiSdpServiceState() },
) {
    // delayMillis and useShimmer are ignored, and availability is set at once, undoing any earlier
    // setAsNotAvailable.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        // Only marks the service as available; nothing is fetched
        _state.update(true)
    }

    // The state already starts available by default, so this is the only path to false.
    override fun setAsNotAvailable() {
        _state.update(false)
    }
}
