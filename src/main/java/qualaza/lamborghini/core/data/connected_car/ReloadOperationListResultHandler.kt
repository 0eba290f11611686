/*
 * Handles the result of reloading a vehicle's operation list. On success it refreshes the
 * connection status and then either loads services from the list or sets loading progress to 100.
 * On failure it logs the error, emits failures on the status and services channels, and can
 * reinitialise the MBB connector. All follow-up work runs in coroutines launched on the vehicle's
 * scope, so invoke returns before that work finishes.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.result.Failure

class ReloadOperationListResultHandler(private val vehicle: ConnectedVehicle) :
    ((technology.cariad.cat.utility.result.Result<OperationList, MBBError>) -> Unit) {
    override fun invoke(res: technology.cariad.cat.utility.result.Result<OperationList, MBBError>) {
        if (res is technology.cariad.cat.utility.result.Success) {
            L.i { "first reloadOperationList success" }
            vehicle.scope.launch {
                // Inside this coroutine, the status request runs before the services are read from
                // the operation list.
                vehicle.getCarConnectionStatus(false)
                // The list is read again from the observable, not from res. A null list, null
                // services or an empty services list counts as nothing to load, so loading jumps
                // straight to 100 percent.
                if (vehicle.qualaZa.operationList.value?.services?.isNotEmpty() == true) {
                    vehicle.getServicesFromOperationList(vehicle.qualaZa.operationList.value)
                } else vehicle.carLoadingPercentageChannel.value = 100
            }
        } else if (res is Failure) {
            // The error is cast to MBBError only to read its description for the log.
            L.e { "reloadOperationList: ${(res.error as MBBError).description}" }
            vehicle.scope.launch {
                // Both channels get the same exception type, so collectors of either one see the
                // failure.
                vehicle.carStatusChannel.emit(Result.Failed(DashboardExceptions.MBBErrorException()))
                vehicle.servicesChannel.emit(Result.Failed(DashboardExceptions.MBBErrorException()))
            }
            // Re-initialise the MBB connector once when the credentials or refresh token were rejected
            if (vehicle.carRetryAuth && res.error.asUnderlyingError
                    .get(ContextualizedErrorContextKey.reason).toString()
                    .contains("credentials or refresh token", ignoreCase = true)
            ) {
                // Clearing the flag before launching means later rejections skip reinitialisation
                // until carRetryAuth is set true again.
                vehicle.carRetryAuth = false
                vehicle.scope.launch {
                    vehicle.quartettRepository.initMBBConnector(
                        vehicle.qualaZa.mbbConnector,
                        vehicle.lamboBackend
                    )
                }
            }
        }
    }
}
