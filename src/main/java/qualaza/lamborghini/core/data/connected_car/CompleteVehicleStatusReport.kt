/*
 * Completes the deferred with the vehicle's status report service. It returns false and keeps the
 * earlier value if the deferred was already completed.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import kotlinx.coroutines.CompletableDeferred

internal suspend fun completeVehicleStatusReport(vehicleStatusReportServiceCompletableDeferred: CompletableDeferred<VehicleStatusReportService?>, vehicle: ConnectedVehicle) = vehicleStatusReportServiceCompletableDeferred.complete(vehicle.getVehicleStatusReportService())
