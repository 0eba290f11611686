/*
 * Builds log text announcing that an existing vehicle will be updated with new credentials,
 * rendering both through their toString.
 */
package technology.cariad.cat.genx

internal class ExistingVehicleUpdateMessage(
    private val existingVehicle: VehicleImpl,
    private val vehicleCredentialsInfo: VehicleImpl.VehicleCredentialsInfo
) : () -> String {

    override fun invoke() =
        "registerOrUpdate(): Previous existing vehicle $existingVehicle will be updated with $vehicleCredentialsInfo"
}
