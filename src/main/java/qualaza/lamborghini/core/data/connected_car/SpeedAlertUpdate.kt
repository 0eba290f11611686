/*
 * Fetches the speed alert service, publishes it on the channel, then signals completion through
 * speedObserverFlow.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

internal suspend fun ConnectedVehicle.updateSpeedAlertService() {
    val speedAlertService = getSpeedAlert()
    updatedServiceOnChannel(speedAlertService)
    speedObserverFlow.value = Result.Success(null)
}
