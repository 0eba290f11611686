/*
 * Wraps the manager's createVehicle as a plain function value from credentials to Result,
 * forwarding each call and its result unchanged.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.utility.result.Result

internal class KeyExchangeCreateVehicle(val manager: VehicleManagerImpl) :
    (VehicleImpl.VehicleCredentialsInfo) -> Result<VehicleImpl, GenXError> {

    override fun invoke(vehicleCredentialsInfo: VehicleImpl.VehicleCredentialsInfo) = manager.createVehicle(vehicleCredentialsInfo)
}
