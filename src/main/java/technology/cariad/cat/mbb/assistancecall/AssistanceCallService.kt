package technology.cariad.cat.mbb.assistancecall

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * This service handles the interaction with the assistance call
 */
class AssistanceCallService internal constructor(override val vehicle: Vehicle) : MBBService {

    override val serviceId: ServiceId = ServiceId.assistanceCall

    /**
     * Load the assistance phone number
     *
     * @param callReason The [CallReason]
     * @param carrierIdentifier The [CarrierIdentifier]
     * @param sendToCar When the data should be also send to the car
     * @param msisdn The mobile subscriber integrated services digital network number
     * @param devicePosition If specified, position of the device running the app
     * @param country ISO alpha-2 country code (two bytes!)
     * @param language ISO 639 language code
     * @param completionHandler The [CompletionHandler] which is used to invoke the result handler
     * and reports back the result
     * @param resultHandler The result handler which is invoked after we have received the result
     * from the call center number interface
     */
    fun loadAssistancePhoneNumber(
        callReason: CallReason,
        carrierIdentifier: CarrierIdentifier,
        sendToCar: Boolean = false,
        msisdn: String? = null,
        devicePosition: DevicePosition? = null,
        country: String? = null,
        language: String? = null,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<CallCenter, MBBError>) -> Unit
    ) {
        // The operation id passed here must match AssistanceCallRequest.operationId. The connector
        // and operation list come from the helper, so the request is built inside the lambda.
        performRequestWithOperationListResultHandler(
            OperationId.assistanceCallTriggerBreakdownCall,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ ->
            AssistanceCallRequest(
                mbbConnector,
                operationList,
                callReason,
                carrierIdentifier,
                sendToCar,
                msisdn,
                devicePosition,
                country,
                language
            )
        }
    }

    /**
     * True when the assistance phone number can be loaded
     */
    val isLoadAssistancePhoneNumberAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.assistanceCallTriggerBreakdownCall)

    /**
     * The service holds no state besides its vehicle, so nothing is written. deserialize likewise
     * ignores its input.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
    }

    /**
     * Two instances are equal when they have the same vehicle VIN and service id, whatever other
     * vehicle fields hold. hashCode uses the same two values to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssistanceCallService) return false

        if (vehicle.vin != other.vehicle.vin) return false
        if (serviceId != other.serviceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vehicle.vin.hashCode()
        result = 31 * result + serviceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AssistanceCallService(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin})"
    }

    companion object {
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): AssistanceCallService {
            // serialized may be null or anything else; it is never read.
            return AssistanceCallService(vehicle)
        }
    }
}
