/*
 * Reports a reload failure by pushing a Failed result with an MBB error exception into both the
 * vehicle's services channel and its car status channel.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions

suspend fun reloadOperationListFailureEmit(
    vehicle: ConnectedVehicle,
) {
    vehicle.updateServicesChannel(Result.Failed(
        DashboardExceptions.MBBErrorException()
    ))
    vehicle.carStatusChannel.emit(Result.Failed(
        DashboardExceptions.MBBErrorException()
    ))
}
