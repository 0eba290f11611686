/*
 * Base for BLEIdent requests tied to a vehicle: subclasses supply vin, and each read of
 * errorContext adds it under the bleIdentVehicleIdentifier key.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

internal abstract class RequestWithVIN<ResultType>(
    connector: BLEIdent.Connector,
) : Request<ResultType>(connector) {

    abstract val vin: String

    override val errorContext: ContextualizedErrorContext get() {
        val context = super.errorContext
        context[ContextualizedErrorContextKey.bleIdentVehicleIdentifier] = vin
        return context
    }
}
