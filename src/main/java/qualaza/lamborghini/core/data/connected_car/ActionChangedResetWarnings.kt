/*
 * Clears the vehicle's warnings by emitting an empty Result.Success list to sharedFlowWarnings.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

internal suspend fun ConnectedVehicle.resetWarningsOnActionChanged() {
    sharedFlowWarnings.emit(Result.Success(listOf()))
}
