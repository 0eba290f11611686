/*
 * Wraps a heating action failure code as a value, with named instances for the known codes;
 * equality compares only the raw value, so unknown codes stay representable.
 */
package technology.cariad.cat.mbb.remoteheating

import java.io.Serializable

data class HeatingActionError(
    val rawValue: Int
) : Serializable {
    companion object {
        val vehicleIgnitionOn = HeatingActionError(rawValue = 5)
        val vehicleBatteryLevelLow = HeatingActionError(rawValue = 10)
        val vehicleFuelLevelLow = HeatingActionError(rawValue = 13)
        val gatewayTimeout = HeatingActionError(rawValue = 100)
        val gatewayError = HeatingActionError(rawValue = 200)
    }
}
