/*
 * Defers reading the error description of a remote pretrip climatisation result until the function
 * is invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationReport
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result

class RemotePretripClimatisationErrorDescription(private val res: Result<RemotePretripClimatisationReport, MBBError>) :
    () -> Any? {
    /**
     * Call only on a Failure holding an MBBError; any other result makes the cast throw.
     */
    override fun invoke() = ((res as Failure<*, *>).error as MBBError).description
}
