/*
 * Builds the log text for a failed operation list reload by putting a fixed prefix before the
 * error's description.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result

class ReloadOperationListFailureMessage(val res: Result<OperationList,MBBError>): ()->String {

    override fun invoke(): String {
        // The cast requires res to be a Failure, so calling this with a successful result throws a
        // ClassCastException.
        return "reloadOperationList: " + (res as Failure).error.description
    }

}
