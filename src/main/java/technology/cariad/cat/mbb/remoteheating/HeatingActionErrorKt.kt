/*
 * Turns an integer code into a HeatingActionError, returning the shared named instance when the
 * code is a known one and a new instance otherwise.
 */
@file:JvmName("HeatingActionErrorKt")

package technology.cariad.cat.mbb.remoteheating

val Int.heatingActionError: HeatingActionError
    get() {
        return when (this) {
            HeatingActionError.vehicleIgnitionOn.rawValue -> {
                HeatingActionError.vehicleIgnitionOn
            }
            HeatingActionError.vehicleBatteryLevelLow.rawValue -> {
                HeatingActionError.vehicleBatteryLevelLow
            }
            HeatingActionError.vehicleFuelLevelLow.rawValue -> {
                HeatingActionError.vehicleFuelLevelLow
            }
            HeatingActionError.gatewayTimeout.rawValue -> {
                HeatingActionError.gatewayTimeout
            }
            HeatingActionError.gatewayError.rawValue -> {
                HeatingActionError.gatewayError
            }
            else -> {
                // For example, 42 gives HeatingActionError(42), which as a data class still equals
                // any other instance built from 42.
                HeatingActionError(rawValue = this)
            }
        }
    }
