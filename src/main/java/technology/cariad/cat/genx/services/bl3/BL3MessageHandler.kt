/*
 * Runs the phone side of one service on a vehicle link: it sorts incoming raw addresses into
 * handlers and answers the vehicle's request for smartphone information. It also checks the
 * protocol version the vehicle reports before it accepts link parameters or beacon data. A shared
 * flag ties these together. A caller starts with sendStaticInformationRequest, and the vehicle's
 * static information response sets or clears the flag. A match also sends the link-parameter and
 * get-beacon requests, whose responses then reach the constructor callbacks. Every send goes
 * through sendMessageDispatched, and a send failure is only logged.
 */
package technology.cariad.cat.genx.services.bl3

import java.util.concurrent.atomic.AtomicBoolean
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
import technology.cariad.cat.genx.protocol.data.BeaconInformation
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.genx.protocol.data.ProtocolVersion
import technology.cariad.cat.genx.protocol.data.SmartphoneInformationResponse
import technology.cariad.cat.genx.protocol.data.toBeaconInformation
import technology.cariad.cat.genx.protocol.data.toByteArray
import technology.cariad.cat.genx.protocol.data.toLinkParametersResponseValues
import technology.cariad.cat.genx.protocol.data.toProtocolVersion
import technology.cariad.cat.lcclog.logDebug
import technology.cariad.cat.lcclog.logError
import technology.cariad.cat.lcclog.logInfo
import technology.cariad.cat.lcclog.logWarn

/**
 * One instance serves one vehicle identifier, which appears in every log line.
 * smartphoneInformation is read again for each vehicle request, and linkParametersRequest is read
 * only after a version match. The three on- callbacks receive decoded payloads or the mismatched
 * version.
 */
internal class BL3MessageHandler(
    val smartphoneInformation: () -> SmartphoneInformationResponse,
    val vehicleIdentifier: Vehicle.Identifier,
    val sendMessageDispatched: (Message, (GenXError?) -> Unit) -> Unit,
    val linkParametersRequest: () -> LinkParameters.RequestValues,
    val onLinkParametersReceived: (LinkParameters.ResponseValues) -> Unit,
    val onBeaconReceived: (BeaconInformation) -> Unit,
    val onInvalidProtocolVersionDetected: (ProtocolVersion) -> Unit,
): InternalC2PMessageHandler() {

    /**
     * Outgoing and incoming addresses reuse message ids 0x00 to 0x03 and differ only in
     * addressDirection. The when in handleMessage needs their rawValue results to differ.
     */
    companion object {
        val globalServiceId = GlobalServiceID(0x42u, 0x4cu, 0x33u)

        /**
         * handleStaticInformationResponse compares this with == against the vehicle's decoded
         * version, so any difference in major, minor or patch counts as a mismatch.
         */
        val version = ProtocolVersion(
            major = 0x02u,
            minor = 0x00u,
            patch = 0x00u
        )

        // Smartphone -> Vehicle
        val staticInformationRequest = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x00u,
            addressDirection = AddressDirection.PhoneToVehicle
        )
        /**
         * Carries the payload built by sendLinkParameterRequest from LinkParameters.RequestValues.
         */
        val linkParameterRequest = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x01u,
            addressDirection = AddressDirection.PhoneToVehicle
        )
        /**
         * Used only when the vehicle's smartphoneInformationRequest is answered.
         */
        val smartphoneInformationResponse = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x02u,
            addressDirection = AddressDirection.PhoneToVehicle
        )
        /**
         * Sent by sendGetBeacon, which runs automatically after a version match and can also be
         * called directly.
         */
        val beaconGetRequest = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x03u,
            addressDirection = AddressDirection.PhoneToVehicle
        )
        /**
         * Sent only by sendUpdateBeacon, and that path does not check the version flag.
         */
        val beaconUpdateRequest = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x04u,
            addressDirection = AddressDirection.PhoneToVehicle
        )

        // Vehicle -> Smartphone
        val staticInformationResponse = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x00u,
            addressDirection = AddressDirection.VehicleToPhone
        )
        /**
         * An incoming message here is decoded only while the version flag is true.
         */
        val linkParameterResponse = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x01u,
            addressDirection = AddressDirection.VehicleToPhone
        )
        /**
         * An incoming message here is answered even if no version exchange has happened.
         */
        val smartphoneInformationRequest = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x02u,
            addressDirection = AddressDirection.VehicleToPhone
        )
        /**
         * Like linkParameterResponse, this is ignored until a matching version has been received.
         */
        val beaconResponse = Address(
            globalServiceID = globalServiceId,
            globalMessageID = 0x03u,
            addressDirection = AddressDirection.VehicleToPhone
        )
    }

    /**
     * Lists every service address in both directions. handleMessage matches on rawValue, so the
     * order of this list does not affect it.
     */
    override val addresses = listOf(
        staticInformationRequest,
        linkParameterResponse,
        smartphoneInformationResponse,
        beaconGetRequest,
        beaconUpdateRequest,

        staticInformationResponse,
        linkParameterRequest,
        smartphoneInformationRequest,
        beaconResponse
    )

    override val globalServiceID = globalServiceId

    /**
     * Starts false, so link-parameter and beacon responses that arrive before a matching static
     * information response are dropped. It goes back to false only when a later response carries a
     * different version.
     */
    private var versionsAreExchangedAndValid = AtomicBoolean(false)

    /**
     * Returns true for every address of this service, including phone-to-vehicle ones, and false
     * only for addresses it does not know. The data payload is passed on unchanged to the chosen
     * handler.
     */
    override fun handleMessage(rawAddress: Long, rawPriority: Byte, requiresQueuing: Boolean, data: ByteArray): Boolean {
        return when(rawAddress) {
            // Smartphone -> Vehicle
            staticInformationRequest.rawValue,
            linkParameterRequest.rawValue,
            smartphoneInformationResponse.rawValue,
            beaconGetRequest.rawValue,
            beaconUpdateRequest.rawValue -> {
                // These are addresses this side sends, so receiving one is unexpected. It is
                // logged and still reported as handled.
                logWarn("GenX", null) { "handleMessage(): Message should not be handled by the client, address = ${rawAddress.toHexString()} - $vehicleIdentifier" }
                true
            }

            // Vehicle -> Smartphone
            smartphoneInformationRequest.rawValue -> {
                logDebug("GenX", null) { "handleMessage(): Received 'smartphoneInformationRequest' - $vehicleIdentifier" }
                // Replies before any version check, since the vehicle may ask for smartphone
                // information at any time.
                sendSmartphoneInformationResponse()
                true
            }

            staticInformationResponse.rawValue -> {
                logDebug("GenX", null) { "handleMessage(): Received 'staticInformationResponse' - $vehicleIdentifier" }
                handleStaticInformationResponse(data = data)
                true
            }

            linkParameterResponse.rawValue -> {
                logDebug("GenX", null) { "handleMessage(): Received 'linkParameterResponse' - $vehicleIdentifier" }
                handleLinkParameterResponse(data = data)
                true
            }

            beaconResponse.rawValue -> {
                logDebug("GenX", null) { "handleMessage(): Received 'beaconResponse' - $vehicleIdentifier" }
                handleBeaconResponse(data = data)
                true
            }

            else -> false
        }
    }

    /**
     * Builds a fresh message on each call from the current smartphoneInformation() value, sent
     * with high priority and queuing. Nothing retries after a failure.
     */
    private fun sendSmartphoneInformationResponse() {
        logDebug("GenX", null) { "sendSmartphoneInformationResponse(): Sending SmartphoneInfo response... - $vehicleIdentifier" }

        // SmartphoneInformation TX
        val smartphoneInfo =  Message(
            address = smartphoneInformationResponse,
            priority = Priority.HIGH,
            requiresQueuing = true,
            data = smartphoneInformation().toByteArray()
        )

        sendMessageDispatched(smartphoneInfo) { error ->
            if (error != null) {
                logError("GenX", error) { "sendSmartphoneInformationResponse(): Failed to send SmartphoneInfo response - $vehicleIdentifier" }
            }
        }
    }

    private fun handleStaticInformationResponse(data: ByteArray) {
        // A null result means the bytes could not be parsed. Returning here leaves the flag
        // unchanged, so an earlier valid exchange stays valid.
        val versionFromVehicle = data.toProtocolVersion()
        if (versionFromVehicle == null) {
            logWarn("GenX", null) { "handleStaticInformationResponse(): Version could not be extracted from received bytearray - $vehicleIdentifier" }
            return
        }

        // The flag is set before the requests go out, so their responses pass the check in the
        // response handlers. The link-parameter request is dispatched before the get-beacon
        // request.
        if (versionFromVehicle == version) {
            versionsAreExchangedAndValid.set(true)

            sendLinkParameterRequest(linkParametersRequest())
            sendGetBeacon()
        } else {
            logWarn("GenX", null) { "handleStaticInformationResponse(): Version did not match, expected = $version, received = $versionFromVehicle - $vehicleIdentifier" }
            // Clearing the flag makes later link-parameter and beacon responses be ignored until a
            // matching version arrives again.
            versionsAreExchangedAndValid.set(false)
            onInvalidProtocolVersionDetected(versionFromVehicle)
        }
    }

    private fun handleLinkParameterResponse(data: ByteArray) {
        // Decoding happens only after the version check passes. A payload that fails to decode is
        // logged as hex and does not reach onLinkParametersReceived.
        if (versionsAreExchangedAndValid.get()) {
            val response = data.toLinkParametersResponseValues()
            if (response != null) {
                logInfo("GenX", null) { "handleLinkParameterResponse(): Received link parameters = $response - $vehicleIdentifier" }
                onLinkParametersReceived(response)
            } else {
                logWarn("GenX", null) { "handleLinkParameterResponse(): Cannot decode data to 'LinkParameters', data = ${data.toHexString()} - $vehicleIdentifier" }
            }
        } else {
            logWarn("GenX", null) { "handleLinkParameterResponse(): Previous protocol versions did not match -> Ignore 'linkParameterResponse' - $vehicleIdentifier" }
        }
    }

    private fun handleBeaconResponse(data: ByteArray) {
        // Uses the same gate as handleLinkParameterResponse. A payload that fails to decode is
        // logged and never reaches onBeaconReceived.
        if (versionsAreExchangedAndValid.get()) {
            val beaconInformation = data.toBeaconInformation()
            if (beaconInformation != null) {
                onBeaconReceived(beaconInformation)
            } else {
                logWarn("GenX", null) { "handleBeaconResponse(): Received 'BeaconConfiguration', but data could not be decoded: ${data.toHexString()} - $vehicleIdentifier" }
            }
        } else {
            logWarn("GenX", null) { "handleBeaconResponse(): Previous protocol versions did not match -> Ignore 'beaconConfigurationResponse' - $vehicleIdentifier" }
        }
    }

    // --------------------- TX functions ---------------------

    fun sendLinkParameterRequest(linkParametersRequestValues: LinkParameters.RequestValues) {
        logDebug("GenX", null) { "sendLinkParameterRequest(): Sending LinkParameterRequest = $linkParametersRequestValues - $vehicleIdentifier" }

        // This is public and not gated by the version flag, so a caller can send new link
        // parameters at any time. The automatic call after a version match passes
        // linkParametersRequest().
        val message = Message(
            address = linkParameterRequest,
            priority = Priority.HIGH,
            requiresQueuing = true,
            data = linkParametersRequestValues.toByteArray()
        )

        sendMessageDispatched(message) { error ->
            if (error != null) {
                logError("GenX", error) { "sendLinkParameterRequest(): Failed to send SmartphoneInfo response - $vehicleIdentifier" }
            }
        }
    }

    /**
     * Nothing in this class calls this, so the caller must invoke it to start the version exchange
     * that enables link-parameter and beacon handling. The payload is the fixed single byte 1.
     */
    fun sendStaticInformationRequest() {
        logDebug("GenX", null) { "sendStaticInformationRequest() - $vehicleIdentifier" }

        val message = Message(
            address = staticInformationRequest,
            priority = Priority.HIGH,
            requiresQueuing = true,
            data = byteArrayOf(1)
        )

        sendMessageDispatched(message) { error ->
            error?.let { logError("GenX", it) { "sendStaticInformationRequest(): Failed to send message - $vehicleIdentifier" } }
        }
    }

    /**
     * Sends the same fixed one-byte payload as sendStaticInformationRequest. The reply arrives as
     * beaconResponse and is handled by handleBeaconResponse.
     */
    fun sendGetBeacon() {
        logDebug("GenX", null) { "sendGetBeacon() - $vehicleIdentifier" }

        val message = Message(
            address = beaconGetRequest,
            priority = Priority.HIGH,
            requiresQueuing = true,
            data = byteArrayOf(1)
        )

        sendMessageDispatched(message) { error ->
            error?.let { logError("GenX", it) { "sendGetBeacon(): Failed to send message - $vehicleIdentifier" } }
        }
    }

    /**
     * Serializes the given beacon with toByteArray. The outcome is not reported back to the
     * caller: only a dispatch error is logged.
     */
    fun sendUpdateBeacon(beaconInformation: BeaconInformation) {
        logDebug("GenX", null) { "sendUpdateBeacon(): send $beaconInformation - $vehicleIdentifier" }

        val beaconInformationMessage = Message(
            address = beaconUpdateRequest,
            priority = Priority.HIGH,
            requiresQueuing = true,
            data = beaconInformation.toByteArray()
        )

        sendMessageDispatched(beaconInformationMessage) { error ->
            if (error != null) {
                logError("GenX", error) { "sendUpdateBeacon(): Failed to send message - $vehicleIdentifier" }
            }
        }
    }

}
