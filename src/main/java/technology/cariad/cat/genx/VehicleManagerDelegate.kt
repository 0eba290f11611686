package technology.cariad.cat.genx

/**
 * Defines callback methods for managing the vehicle, such as updates to the manager's enabled state and any encountered errors.
 */
interface VehicleManagerDelegate {
    /**
     * Notifies the delegate when the `VehicleManager` encounters an error.
     */
    fun onVehicleManagerEncounteredError(error: GenXError)

    /**
     * Notifies the delegate when the state of the `VehicleManager` has changed.
     */
    fun onVehicleManagerStateUpdated(isEnabled: Boolean)
}
