/*
 * Builds the log text for a failed CoreGenX registration, naming the credentials' identifier only
 * when invoked.
 */
package technology.cariad.cat.genx

internal class CreateVehicleFailureMessage(private val vehicleCredentialsInfo: VehicleImpl.VehicleCredentialsInfo) :
    () -> String {

    override fun invoke() =
        "createVehicle(): Failed to register vehicle with identifier = ${vehicleCredentialsInfo.identifier} at 'CoreGenX'"
}
