/*
 * Gives the car finder widget the vehicle's distance from the user, computed by the worker only
 * when both availability flags are true and otherwise null.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.workers

import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.core.domain.local.Distance

class CarFinderWidgetDistanceFromUserDeferred(
    private val isServiceAvailable: Boolean,
    private val areWidgetDataAvailable: Boolean,
    private val worker: CarFinderWidgetWorker,
    private val carFinderServiceState: CarFinderServiceState?,
) {

    suspend operator fun invoke() : Distance? {
        // Calculate distance only if the service is available and the data is available
        return if (isServiceAvailable && areWidgetDataAvailable) {
            // The position may be null here and is passed to the worker as it is.
            worker.getDistanceFromCoordinates(carFinderServiceState?.vehiclePosition)
        }else{
            null
        }
    }
}
