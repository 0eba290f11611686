/*
 * Re-fetches the valet alert service, publishes it, then sets the observer flow to success.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

suspend fun ConnectedVehicle.valetAlertActionChanged() {
    val valetAlertService = getValetAlert()
    updatedServiceOnChannel(valetAlertService)
    valetAlertObserverFlow.value = Result.Success(null)
}
