/*
 * Base for authorized requests about one vehicle. Each read of errorContext takes the inherited
 * context and passes it through settingMBBVehicleIdentifier with vin.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.utility.error.ContextualizedErrorContext

abstract class MBBAuthorizedRequestWithVIN<ResultType>(mbbConnector: MBBConnector):
    MBBAuthorizedRequest<ResultType>(mbbConnector) {

    abstract val vin: String

    override val errorContext: ContextualizedErrorContext
        get() = super.errorContext.settingMBBVehicleIdentifier(vin)
}
