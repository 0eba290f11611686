/*
 * Builds a car finder log message from an MBB error's description when the function is invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError

class CarFinderMessage(
    private val error: MBBError,
) : () -> String {

    override fun invoke(): String {
        return "CarFinder -> ${error.description}"
    }
}
