package technology.cariad.cat.bleident

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

internal abstract class RequestWithVIN<ResultType>(
    connector: BLEIdent.Connector,
) : Request<ResultType>(connector) {

    abstract val vin: String

    /**
     * Adds the VIN to the inherited error context so a failure can be traced to its vehicle.
     */
    override fun getErrorContext(): ContextualizedErrorContext {
        val context = super.getErrorContext()
        context[ContextualizedErrorContextKey.bleIdentVehicleIdentifier] = vin
        return context
    }
}
