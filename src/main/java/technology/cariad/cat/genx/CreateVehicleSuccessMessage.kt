/*
 * Builds the success log text for registering a vehicle, naming its identifier, evaluated only
 * when invoked.
 */
package technology.cariad.cat.genx

internal class CreateVehicleSuccessMessage(private val vehicleCredentialsInfo: VehicleImpl.VehicleCredentialsInfo) :
    () -> String {

    override fun invoke() =
        "createVehicle(): Successfully registered vehicle with identifier = ${vehicleCredentialsInfo.identifier}"
}
