package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 *   SecurePIN V1 service representation.
 *
 *   @param vehicle Related [MBBService.vehicle].
 */
class SecurePINV1Service(override val vehicle: Vehicle) : MBBService {

  /**
   * The service holds no state besides the vehicle, so it serializes to an empty object and
   * deserialize ignores its input.
   */
  override fun serialize(): JSONObject = JSONObject()

  companion object {
    internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?) = SecurePINV1Service(vehicle)
  }

  override val serviceId: ServiceId
    get() = ServiceId.rolesAndRightsSecurityPinV1

  /**
   * Indicates whether confirming a restored Secure PIN V1 is allowed.
   */
  fun isConfirmSecurePINAllowed(): Boolean {
    // Uses the same operation id as confirmSecurePIN, so the two stay in step if that id changes.
    return isOperationAllowed(
      operationId = OperationId.rolesAndRightsSPINV1ConfirmRestoredSecurityPIN
    )
  }

  /**
   *   Confirm restored secure PIN.
   *
   *   @param mbbUserId MBB user identifier to which the secure PIN is restored.
   *   @param completionHandler Handler on which [completion] will be executed. Default
   *   handler will be [WorkerHandler] if not provided.
   *   @param completion The completion closure.
   */
  fun confirmSecurePIN(
    mbbUserId: String,
    completionHandler: CompletionHandler = WorkerHandler,
    completion: (error: MBBError?) -> Unit
  ) {
    // The request is built only once the operation list is available; the third lambda argument is
    // not used.
    performRequestWithOperationListCompletion(
      operationId = OperationId.rolesAndRightsSPINV1ConfirmRestoredSecurityPIN,
      completionHandler = completionHandler,
      completion = completion
    ) { mbbConnector, operationList, _ ->
      ConfirmSecurePINV1Request(
        mbbConnector = mbbConnector,
        operationList = operationList,
        mbbUserId = mbbUserId
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SecurePINV1Service) return false
    // Equality uses the VIN and service id, not the Vehicle instance, so two services for the same
    // VIN are equal.
    return vehicle.vin == other.vehicle.vin && this.serviceId == other.serviceId
  }

  override fun hashCode(): Int {
    // Combines the same fields as equals, keeping hashes consistent with equality.
    return this.vehicle.vin.hashCode() * 31 + this.serviceId.hashCode()
  }

  override fun toString() = "SecurePINV1Service(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin})"
}
