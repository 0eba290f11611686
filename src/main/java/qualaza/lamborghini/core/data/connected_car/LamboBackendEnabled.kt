/*
 * Decides whether a vehicle's backend is switched on in a flag map.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend

/**
 * A missing key and a false value both give false.
 */
fun ConnectedVehicle.isLamboBackendEnabled(lamboBackends: Map<LamboBackend, Boolean>): Boolean =
    lamboBackends[lamboBackend] == true
