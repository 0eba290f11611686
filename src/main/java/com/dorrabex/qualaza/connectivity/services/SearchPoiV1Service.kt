package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService

import technology.cariad.cat.mbb.rolesandrights.OperationList

/**
 * Stateful wrapper for the SearchPOI v1 service.
 * Provides reactive state management for version 1 of the Point Of Interest searching.
 * 
 * @param service The underlying connectivity service
 */
class SearchPoiV1Service(
    val service: OperationList.Service?,
) : StatefulConnectedService<SearchPoiV1ServiceState>(
    connectedService = service,
    initialStateProvider = { SearchPoiV1ServiceState() },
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
