/*
 * Fetches the cardlet status information of one secure element with an authorized GET and turns
 * the reply into a StatusInformation. The path is the shared MDM endpoint plus the secure element
 * id, and requestType, when given, is sent as a URL-encoded query parameter. A 404 or 204 reply
 * gives null. Otherwise the items under statusInformation.statusInfoItem are scanned, and each
 * status is picked out by the key it carries.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.utility.extensions.jsonArrayOrNull
import technology.cariad.cat.utility.json.StringEnum

class StatusInformationRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val secureElement: SecureElement,
    internal val requestType: Type?,
) : RequestWithSystemOperationList<StatusInformation?>(
    mbbConnector, systemOperationList
) {

    /**
     * Statuses that mean no status information exists; acceptedHttpStatus and createResult both
     * read this list, so they agree on it.
     */
    val emptyStatusCode: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NOT_FOUND, HttpStatus.NO_CONTENT)

    /**
     * Yields OK, NOT_FOUND and NO_CONTENT in that order.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.OK) + emptyStatusCode

    override val baseUri: Uri get() = odpMalBaseUrl

    override val endpoint: MBBEndpoint get() {
        return MDM_ENDPOINT
    }

    override val serviceId get() = SystemOperationList.Service.Id.standaloneMobileDeviceManagement

    override val operationId get() = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetStatusInformation

    /**
     * The id is appended to the endpoint: for example, id ab12 gives
     * .../secureelements/ab12/cardlet/status/information. A null requestType passes null to
     * parameters.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector, Method.GET, baseUri,
        mbbEndpoint
            .appending("secureelements/" + secureElement.id + "/cardlet/status/information")
    ).authorizationHeaders(authorizationHeaders)
        .parameters(requestType?.let { mapOf("requestType" to it.value) })
        .parameterEncoding(ParameterEncoding.URL).build()

    override fun createResult(httpResponse: HttpResponse): StatusInformation? {
        // This check runs first, so empty replies give null rather than a StatusInformation whose
        // statuses are all null.
        if (emptyStatusCode.contains(httpResponse.status)) return null
        // Reads statusInformation and then statusInfoItem. If the array is absent, all three
        // statuses stay null, but a StatusInformation is still returned.
        val jsonArray = httpResponse.dataAsJson.jsonArrayOrNull("statusInformation", "statusInfoItem")

        var eligibilityStatus: EligibilityStatus? = null
        var cardletInstallationStatus: CardletInstallationStatus? = null
        var cardletPersonalizationStatus: CardletPersonalizationStatus? = null

        jsonArray?.let {
            // Each item is tested for all three keys independently, so one item may fill several
            // statuses. If several items carry the same key, the last one wins.
            for (i in 0..<jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                if (jsonObject.has("eligibilityStatus")) {
                    eligibilityStatus = EligibilityStatus(jsonObject)
                }

                if (jsonObject.has("cardletInstalled")) {
                    cardletInstallationStatus = CardletInstallationStatus(jsonObject)
                }

                if (jsonObject.has("cardletPersonalized")) {
                    cardletPersonalizationStatus = CardletPersonalizationStatus(jsonObject)
                }
            }
        }

        // The secure element comes from the request itself, not from the response.
        return StatusInformation(
            secureElement,
            eligibilityStatus,
            cardletInstallationStatus,
            cardletPersonalizationStatus
        )


    }

    /**
     * Each value string is what is sent as the requestType query parameter.
     */
    enum class Type(override val value: String) : StringEnum {
        ELIGIBILITY("ELIGIBILITY"),

        CARDLET_PERSONALIZATION("CARDLET_PERSONALIZATION"),

        CARDLET_INSTALLATION("CARDLET_INSTALLATION");
    }
}
