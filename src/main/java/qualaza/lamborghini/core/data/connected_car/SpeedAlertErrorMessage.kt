/*
 * Builds, on each invocation, a message pairing getSpeedAlert with the error's description.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError

class SpeedAlertErrorMessage(private val error: MBBError) : () -> String {
    override fun invoke() = "getSpeedAlert() -> ${error.description} "
}
