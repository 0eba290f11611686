/*
 * Bundles one vehicle's VIN and name with mutable status fields (connection, position, BLE data,
 * service and feature flags) that callers change in place after construction.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.common.VehicleBleInformation
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition

/**
 * Only vin, carName and carConnectionStatus must be passed; the nullable fields start as null, the
 * Boolean flags start as false, and operationListLoading starts as true until a caller clears it.
 */
data class HomeCarInfo constructor(
    val vin: String,
    val carName: String,
    var carConnectionStatus: CarConnectionStatus,
    var carPosition: CarPosition? = null,
    var isPilopaAvailable: Boolean = false,
    var bleInformation: VehicleBleInformation? = null,
    var isBoardDiariesEnabled: Boolean = false,
    var isTelemetryEnabled: Boolean = false,
    var pilopaServiceStatus: QualaZaServiceStatus? = null,
    var operationListLoading: Boolean = true
) {

    override fun equals(other: Any?): Boolean {
        return false
    }
}
