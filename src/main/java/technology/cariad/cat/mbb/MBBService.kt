package technology.cariad.cat.mbb

import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Service of the MBB connector that belongs to a [Vehicle].
 */
interface MBBService : JSONSerializable {

    /**
     * Checks whether this service is enabled for its [Vehicle].
     *
     * @return True if enabled, false otherwise
     */
    val isEnabled: Boolean
        get() {
            // Enabled state is held by the vehicle, looked up by this service's serviceId.
            return vehicle.isServiceEnabled(serviceId)
        }

    /**
     * No-op by default; implementations that stop work may block and throw InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun shutdown() {}

    /**
     * Gets [ServiceId] associated with this service class
     *
     * @return [ServiceId] associated with this service
     */
    val serviceId: ServiceId

    /**
     * The vehicle this service belongs to.
     */
    val vehicle: Vehicle

    /**
     * Defaults to SWITCHED_OFF; override to report a different reason.
     */
    val deactivationReason: OperationList.Service.Status.Disabled.Reason
        get() = OperationList.Service.Status.Disabled.Reason.SWITCHED_OFF
}
