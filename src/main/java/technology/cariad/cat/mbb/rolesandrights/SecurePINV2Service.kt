package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * SecurePIN V2 service representation.
 *
 * @param vehicle Related [MBBService.vehicle].
 */
class SecurePINV2Service(override val vehicle: Vehicle) : MBBService {

  /**
   * The service holds no state besides the vehicle, so it serializes to an empty object and
   * deserialize ignores its input.
   */
  override fun serialize(): JSONObject = JSONObject()

  companion object {
    internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?) = SecurePINV2Service(vehicle)
  }

  override val serviceId: ServiceId
    get() = ServiceId.rolesAndRightsSecurityPinV2

  /**
   *   Load the hashed value of the given secure PIN via the given result handler.
   *
   *   @param securePIN The secure PIN for which the hashed value will be loaded.
   *   @param completionHandler Handler on which [resultHandler] will be executed. Default
   *   handler will be [WorkerHandler] if not provided.
   *   @param resultHandler The result handler.
   */
  fun loadHashedSecurePIN(
    securePIN: String,
    completionHandler: CompletionHandler = WorkerHandler,
    resultHandler: (Result<HashedSecurePIN, MBBError>) -> Unit
  ) {
    // Hashing goes through the prepare-transmission operation. The plain PIN is passed into the
    // request, and the HashedSecurePIN or MBBError goes to resultHandler on completionHandler.
    performRequestWithOperationListResultHandler(
      operationId = OperationId.rolesAndRightsSPINV2PrepareSecurityPINTransmission,
      completionHandler = completionHandler,
      resultHandler = resultHandler
    ) { mbbConnector, operationList, _ ->
      PrepareVehicleContextTransmissionV2Request(
        mbbConnector = mbbConnector,
        operationList = operationList,
        securePIN = securePIN
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SecurePINV2Service) return false
    // Equality uses the VIN and service id, not the Vehicle instance, so two services for the same
    // VIN are equal.
    return vehicle.vin == other.vehicle.vin && this.serviceId == other.serviceId
  }

  override fun hashCode(): Int {
    // Combines the same fields as equals, keeping hashes consistent with equality.
    return this.vehicle.vin.hashCode() * 31 + this.serviceId.hashCode()
  }

  override fun toString() =
    "SecurePINV2Service(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin})"
}
