/*
 * Fetches the vehicle's geofence service, pushes it to the service channel, and then sets the
 * geofence observer flow to success with no payload.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

internal suspend fun ConnectedVehicle.updateGeofenceService() {//update geofence service and observers
    val service = getGeofence()
    updatedServiceOnChannel(service)
    geofenceObserverFlow.value = Result.Success(null)
}
