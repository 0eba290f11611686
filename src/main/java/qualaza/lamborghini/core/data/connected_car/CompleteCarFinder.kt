/*
 * Completes the given deferred with the vehicle's car finder service and returns whether this call
 * was the one that completed it.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import kotlinx.coroutines.CompletableDeferred

internal suspend fun completeCarFinder(carFinderServiceCompletableDeferred: CompletableDeferred<CarFinderService?>, vehicle: ConnectedVehicle) = carFinderServiceCompletableDeferred.complete(vehicle.getCarFinder())
