/*
 * Handles the link-parameter and smartphone-information messages of the service identified by
 * globalServiceId, logging against one vehicle identifier. Incoming raw addresses are matched
 * against the four companion addresses. A link parameter response is decoded and passed to
 * onLinkParametersReceived. A smartphone information request is answered by encoding
 * deviceInformation() and sending it through sendMessageDispatched. Both outgoing messages use low
 * priority with queuing, and send failures are only logged.
 */
package technology.cariad.cat.genx.services.ble

import kotlin.text.toHexString

import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.AddressDirection
import technology.cariad.cat.genx.protocol.GlobalServiceID
import technology.cariad.cat.genx.protocol.InternalC2PMessageHandler
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.Priority
import technology.cariad.cat.genx.protocol.toHexString
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.genx.protocol.data.SmartphoneInformationResponse
import technology.cariad.cat.genx.protocol.data.toByteArray
import technology.cariad.cat.genx.protocol.data.toLinkParametersResponseValues
import technology.cariad.cat.lcclog.logDebug
import technology.cariad.cat.lcclog.logError
import technology.cariad.cat.lcclog.logInfo
import technology.cariad.cat.lcclog.logWarn

/**
 * deviceInformation is invoked on each request, so every response carries the values current at
 * that moment.
 */
internal class BLEMessageHandler(
    val deviceInformation: () -> SmartphoneInformationResponse,
    val vehicleIdentifier: Vehicle.Identifier,
    val sendMessageDispatched: (Message, (GenXError?) -> Unit) -> Unit,
    val onLinkParametersReceived: (LinkParameters.ResponseValues) -> Unit,
) : InternalC2PMessageHandler() {

    override val globalServiceID: GlobalServiceID = globalServiceId

    /**
     * Both directions of both message IDs are listed, including the phone-to-vehicle ones that
     * this handler only warns about when received.
     */
    override val addresses: List<Address> = listOf(
        linkParameterRequest,
        linkParameterResponse,
        smartphoneInformationRequest,
        smartphoneInformationResponse,
    )

    /**
     * Returns true for any of the four addresses, even when decoding fails or the message is
     * rejected, and false for every other address.
     */
    override fun handleMessage(
        rawAddress: Long,
        rawPriority: Byte,
        requiresQueuing: Boolean,
        data: ByteArray
    ): Boolean {
        if (rawAddress == linkParameterResponse.rawValue) {
            logDebug("GenX") { "handleMessage(): Received \'linkParameterResponse\' - $vehicleIdentifier" }

            // Undecodable data is logged and dropped without calling onLinkParametersReceived.
            val linkParameters = data.toLinkParametersResponseValues()
            if (linkParameters == null) {
                logWarn("GenX", null) {
                    "handleMessage(): Cannot decode data to \'LinkParameters\', data = ${data.toHexString()} - $vehicleIdentifier"
                }
            } else {
                logInfo("GenX") { "handleMessage(): Received link parameters = $linkParameters - $vehicleIdentifier" }
                onLinkParametersReceived(linkParameters)
            }
            return true
        } else if (rawAddress == smartphoneInformationRequest.rawValue) {
            logDebug("GenX") { "handleMessage(): Received \'smartphoneInformationRequest\' - $vehicleIdentifier" }

            // The reply is sent from within message handling, and the request's data is not read.
            sendSmartphoneInformationResponse()
            return true
        } else if (rawAddress == linkParameterRequest.rawValue || rawAddress == smartphoneInformationResponse.rawValue) {
            logWarn("GenX", null) {
                "handleMessage(): Message should not be handled by the client, address = ${
                    rawAddress.toHexString()
                } - $vehicleIdentifier"
            }
            return true
        }
        return false
    }

    /**
     * Sends on the phone-to-vehicle link parameter address; any answer is picked up by
     * handleMessage and forwarded to onLinkParametersReceived.
     */
    fun sendLinkParameterRequest(linkParametersRequestValues: LinkParameters.RequestValues) {
        logDebug("GenX") { "sendLinkParameterRequest(): Sending LinkParameterRequest = $linkParametersRequestValues - $vehicleIdentifier" }

        val payload = linkParametersRequestValues.toByteArray()
        sendMessageDispatched(
            Message(
                address = linkParameterRequest,
                priority = Priority.LOW,
                requiresQueuing = true,
                data = payload
            )
        ) {
            // The callback gets null on success, so only a non-null error is logged, and no retry
            // is made.
            it?.let {
                logError("GenX", it) { "sendLinkParameterRequest(): Failed to send SmartphoneInfo response - $vehicleIdentifier" }
            }
        }
    }

    private fun sendSmartphoneInformationResponse() {
        logDebug("GenX") { "sendSmartphoneInformationResponse(): Sending SmartphoneInfo response... - $vehicleIdentifier" }

        // Encodes with the six-field, zero-terminated format from SmartphoneInformationResponseKt.
        val payload = deviceInformation().toByteArray()
        sendMessageDispatched(
            Message(
                address = smartphoneInformationResponse,
                priority = Priority.LOW,
                requiresQueuing = true,
                data = payload
            )
        ) {
            it?.let {
                logError("GenX", it) { "sendSmartphoneInformationResponse(): Failed to send SmartphoneInfo response - $vehicleIdentifier" }
            }
        }
    }

    /**
     * All four addresses share the service ID and pair up by message ID, 0x00 for link parameters
     * and 0x01 for smartphone information, with the direction separating the request from the
     * response.
     */
    companion object {
        // "BLE"
        val globalServiceId = GlobalServiceID(0x42u, 0x4Cu, 0x45u)
        internal val linkParameterRequest = Address(
            globalServiceId,
            globalMessageID = 0x00u,
            addressDirection = AddressDirection.PhoneToVehicle
        )
        internal val smartphoneInformationResponse = Address(
            globalServiceId,
            globalMessageID = 0x01u,
            addressDirection = AddressDirection.PhoneToVehicle
        )
        /**
         * This has the same message ID as linkParameterRequest, and only the direction differs.
         */
        internal val linkParameterResponse = Address(
            globalServiceId,
            globalMessageID = 0x00u,
            addressDirection = AddressDirection.VehicleToPhone
        )
        internal val smartphoneInformationRequest = Address(
            globalServiceId,
            globalMessageID = 0x01u,
            addressDirection = AddressDirection.VehicleToPhone
        )
    }
}
