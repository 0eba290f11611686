/*
 * Errors specific to the remote vehicle tracker, each carrying a context. CallCenterRequest raises
 * CallCenterNotFound for its not-found server code.
 */
package technology.cariad.cat.mbb.remotevehicletracker

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

sealed class RemoteVehicleTrackerError(override val context: ContextualizedErrorContext) :
    ContextualizedError {

    class CallCenterNotFound(context: ContextualizedErrorContext) : RemoteVehicleTrackerError(context)

}
