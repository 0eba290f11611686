/*
 * Defers reading the error description of a timers-and-profiles result until the function is
 * invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotedeparturetime.TimersAndProfilesReport
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result

class RemoteDepartureTimeErrorDescription(private val res: Result<TimersAndProfilesReport, MBBError>) :
    () -> Any? {
    /**
     * Call only on a Failure holding an MBBError; a success result makes the cast throw.
     */
    override fun invoke() = ((res as Failure<*, *>).error as MBBError).description
}
