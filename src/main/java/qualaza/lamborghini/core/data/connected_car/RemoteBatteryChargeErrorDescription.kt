/*
 * Defers reading the error description of a remote battery charge result until the function is
 * invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeReport
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result

class RemoteBatteryChargeErrorDescription(private val res: Result<RemoteBatteryChargeReport, MBBError>) :
    () -> Any? {
    /**
     * Call only on a Failure holding an MBBError; a success result makes the cast throw.
     */
    override fun invoke() = ((res as Failure<*, *>).error as MBBError).description
}
