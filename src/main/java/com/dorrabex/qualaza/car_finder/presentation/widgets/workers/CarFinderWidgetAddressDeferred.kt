package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState

class CarFinderWidgetAddressDeferred(
    private val isServiceAvailable: Boolean,
    private val areWidgetDataAvailable: Boolean,
    private val shouldCalculateAddress: Boolean,
    private val carFinderServiceState: CarFinderServiceState?,
    private val worker: CarFinderWidgetWorker,
) {
    /**
     * Returns null unless all three flags are true, or when there is no vehicle position, so no
     * address lookup runs then.
     */
    suspend operator fun invoke() : String? {
        // Calculate the address only if the service is available and
        // the data is available and the shouldCalculateAddress flag is true
        return if (isServiceAvailable && areWidgetDataAvailable && shouldCalculateAddress) {
            carFinderServiceState?.vehiclePosition?.let { worker.getAddressFromCoordinates(it) }
        }else{
            null
        }
    }
}
