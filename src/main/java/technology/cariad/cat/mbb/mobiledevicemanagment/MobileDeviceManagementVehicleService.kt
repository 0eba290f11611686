/*
 * Exposes mobile device management operations for one vehicle: a permission check and the
 * registration of an MkIaaId. registerMkIaadId passes the operation id to
 * performRequestWithOperationListCompletion. That call supplies the connector and operation list
 * to a lambda, which builds a RegisterMkIaadRequest, and then reports an MBBError, or null,
 * through completion. Identity rests only on the VIN: equals, hashCode and toString use
 * vehicle.vin alone. serialize writes an empty object, so deserialize rebuilds the service from
 * the vehicle only.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.worker.WorkerHandler

@Suppress("DuplicatedCode")
public class MobileDeviceManagementVehicleService internal constructor(
    override val vehicle: Vehicle
) : MBBService {
    /**
     * Evaluated on each read through the getter, so it follows the current operation permissions
     * and is not cached.
     */
    public val isRegisterMkIaadAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.mobileDeviceManagementRegisterMkiaaid)

    /**
     * Two services are equal when their vehicles share a VIN, even if the Vehicle objects differ;
     * null and objects of other classes are unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as MobileDeviceManagementVehicleService
        if (vehicle.vin != other.vehicle.vin) {
            return false
        }
        return true
    }

    override val serviceId: ServiceId
        get() = ServiceId.mobileDeviceManagement

    override fun serialize(): JSONObject = JSONObject()

    /**
     * Runs completion through WorkerHandler unless another handler is given; the third lambda
     * argument supplied by the helper is not used here.
     */
    public fun registerMkIaadId(
        mbbUserId: String,
        mkIaaId: String,
        secureElementId: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performRequestWithOperationListCompletion(
            OperationId.mobileDeviceManagementRegisterMkiaaid,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector: MBBConnector, operationList: OperationList, _ ->
            RegisterMkIaadRequest(mbbConnector, operationList, mbbUserId, mkIaaId, secureElementId)
        }
    }

    /**
     * Hashes the VIN only, matching equals so equal services share a hash.
     */
    public override fun hashCode(): Int {
        return vehicle.vin.hashCode()
    }

    public override fun toString(): String {
        return "MobileDeviceManagementVehicleService(vehicle=${vehicle.vin})"
    }

    public companion object {
        /**
         * The serialized object is ignored, because serialize stores no state beyond the vehicle.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): MobileDeviceManagementVehicleService {
            return MobileDeviceManagementVehicleService(vehicle)
        }
    }
}
