/*
 * Builds the POST request that triggers an assistance (breakdown) call for one vehicle, and turns
 * the server's answer into a CallCenter. The class plugs into RequestWithServiceIdAndOperationId
 * by supplying the base URI, endpoint template, service id and operation id. request() runs the
 * three validators first, then assembles the JSON body, so a bad country, language or MSISDN fails
 * with ConnectorErrorOccurredException before any HttpRequest exists. createResult reads the
 * response JSON into the returned CallCenter.
 */
package technology.cariad.cat.mbb.assistancecall

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull

/**
 * Path template shared by this request; request() appends "remotecall" to it to form the POST
 * target.
 */
internal val ACALL_ENDPOINT = MBBEndpoint("bs/opr/v1/{brand}/{country}/vehicles/{vin}/")

/**
 * The assistance call request
 */
internal class AssistanceCallRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val reason: CallReason,
    private val carrierIdentifier: CarrierIdentifier,
    private val sendToCar: Boolean,
    private val msisdn: String?,
    private val devicePosition: DevicePosition?,
    private val country: String?,
    private val language: String?
) : RequestWithServiceIdAndOperationId<CallCenter>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = ACALL_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.assistanceCall

    override val operationId: OperationId
        get() = OperationId.assistanceCallTriggerBreakdownCall

    // Recomputed on every access, so it always reflects the constructor values; every field sits
    // under the "oprRemoteCallRequest" object. The three optional strings and the device position
    // go through encodeNonNull, while sendToCar, the reason and the operator id always use encode.
    // Example: a carrier with country code "262" and network code "01" yields operatorId "262_01".
    val body: JSONObject
        get() = JSONObject()
            .encode(sendToCar, "oprRemoteCallRequest", "requestCarDataFlag")
            .encode(reason, "oprRemoteCallRequest", "actuation")
            .encode(carrierIdentifier.operatorId, "oprRemoteCallRequest", "operatorId")
            .encodeNonNull(msisdn, "oprRemoteCallRequest", "msisdn")
            .encodeNonNull(country, "oprRemoteCallRequest", "country")
            .encodeNonNull(language, "oprRemoteCallRequest", "language")
            .encodeNonNull(devicePosition?.toJsonBody(), "oprRemoteCallRequest", "devicePosition")

    // A null or blank country is skipped and never rejected. Otherwise the length check runs
    // before the pattern check, so "DEU" gets the length message, while "de" passes the length
    // check but fails the uppercase pattern. Only strings like "DE" pass.
    fun validateCountry() {
        country?.let {
            if (it.isBlank()) return@let
            if (it.length != 2) {
                throw ConnectorErrorOccurredException(
                    MBBError.InvalidParameters(
                        errorContext
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(operationId)
                            .settingMBBVehicleIdentifier(operationList.vin)
                            .settingReason("Country must have a length of 2.")
                    )
                )
            }
            if (!it.matches(Regex("[A-Z][A-Z]"))) {
                throw ConnectorErrorOccurredException(
                    MBBError.InvalidParameters(
                        errorContext
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(operationId)
                            .settingMBBVehicleIdentifier(operationList.vin)
                            .settingReason("Country must have a the format [A-Z][A-Z].")
                    )
                )
            }
        }
    }

    // Only a minimum length is enforced, and null or blank values are skipped. So "e" throws,
    // while "en" and "en-GB" both pass.
    fun validateLanguage() {
        language?.let {
            if (it.isBlank()) return@let
            if (it.length < 2) {
                throw ConnectorErrorOccurredException(
                    MBBError.InvalidParameters(
                        errorContext
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(operationId)
                            .settingMBBVehicleIdentifier(operationList.vin)
                            .settingReason("Language must have at least a length of 2.")
                    )
                )
            }
        }
    }

    // A null or blank MSISDN is skipped. The digit check runs first, so "+4915..." fails on the
    // '+'. "004915..." passes the digit check but is then rejected for its leading "00", and
    // "4915..." passes both checks.
    fun validateMsisdn() {
        msisdn?.let {
            if (it.isBlank()) return@let
            if (!it.matches(Regex("[0-9]+"))) {
                throw ConnectorErrorOccurredException(
                    MBBError.InvalidParameters(
                        errorContext
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(operationId)
                            .settingMBBVehicleIdentifier(operationList.vin)
                            .settingReason("MSISDN must have a the format [0-9]+.")
                    )
                )
            }
            if (it.startsWith("00")) {
                throw ConnectorErrorOccurredException(
                    MBBError.InvalidParameters(
                        errorContext
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(operationId)
                            .settingMBBVehicleIdentifier(operationList.vin)
                            .settingReason("MSISDN may not start with 00.")
                    )
                )
            }
        }
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Validation must come before the builder so that invalid input throws here instead of
        // producing a request; the order of the three calls decides which error is reported when
        // several fields are wrong.
        validateCountry()
        validateLanguage()
        validateMsisdn()

        return MBBHttpRequestBuilder(mbbConnector, Method.POST, baseUri, mbbEndpoint.appending("remotecall"))
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    // The call center name is read with stringOrNull and may be null. The phone number is read
    // with string, as a required field of "oprRemoteCallResponse".
    override fun createResult(httpResponse: HttpResponse): CallCenter {
        val jsonData = httpResponse.dataAsJson
        return CallCenter(
            jsonData.stringOrNull("oprRemoteCallResponse", "callCenterName"),
            jsonData.string("oprRemoteCallResponse", "callCenterPhoneNumber")
        )
    }
}
