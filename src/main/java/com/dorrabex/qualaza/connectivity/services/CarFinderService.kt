/*
 * Wraps the platform car finder service and mirrors its availability, loading flag and last
 * vehicle position and heading into the inherited state flow. refresh runs in the inherited scope:
 * it marks the service available, waits the optional delay, optionally raises the loading flag,
 * reloads the report, writes or clears the position, then lowers the flag. setAsNotAvailable
 * decides availability from the service's operation status.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.Success

class CarFinderService(
    val service: technology.cariad.cat.mbb.carfinder.CarFinderService
) : StatefulConnectedService<CarFinderServiceState>(
    connectedService = service.service,
    initialStateProvider = { CarFinderServiceState() }
) {

    override fun setAsNotAvailable() {
        // A Disabled status without the local-vehicle reason leaves the state unchanged; a null or
        // any other status marks the service unavailable.
        when (service.service?.status) {
            is OperationList.Service.Status.Disabled -> {
                // A service disabled only locally in the vehicle still counts as available
                if ((service.service?.status as OperationList.Service.Status.Disabled).reasons?.contains(
                        OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED
                    ) == true
                ) {
                    _state.update(isAvailable = true)
                }
            }

            else -> {
                _state.update(isAvailable = false)
            }
        }
    }

    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isAvailable = true)

            delayMillis?.let {
                delay(it)
            }

            if (useShimmer) _state.update(isLoading = true)

            // A non-success result keeps the old position; a success without a result clears the
            // position but keeps the last rotation.
            when (val result = service.report.suspendReload()) {
                is Success -> result.result?.let {
                    _state.update(
                        vehiclePosition = it.coordinate,
                        vehicleRotation = it.heading
                    )
                } ?: kotlin.run { _state.resetPosition() }
                else -> Unit
            }

            if (useShimmer) _state.update(isLoading = false)
        }
    }

}
