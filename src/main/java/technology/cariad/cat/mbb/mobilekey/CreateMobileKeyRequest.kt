/*
 * Requests creation of a mobile key for a secure element by POSTing the task data under
 * mkCreation. It returns new task data holding the string read with the keys mkCreation and
 * mkBinary from the reply. Server errors whose code ends in a numeric segment are translated
 * through fazitError into mobile-key errors, and all other errors fall back to the base class.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string

internal class CreateMobileKeyRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val taskData: TaskData
) : RequestWithServiceIdAndOperationId<TaskData>(mbbConnector, operationList) {

	override val baseUri: Uri get() = mbbConnector.falBaseURL

	override val endpoint: MBBEndpoint
		get() = MK_VEHICLE_ENDPOINT

	override val serviceId: ServiceId
		get() = ServiceId.mobileKey

	override val operationId: OperationId
		get() = OperationId.mobileKeyCreateMobileKey

	val body: JSONObject
		get() = JSONObject().encode(taskData.jsonBody, "mkCreation")

	/**
	 * The path is keysystem/mobilekeys/<secure element id>/creation. For example, SE1 gives
	 * .../keysystem/mobilekeys/SE1/creation.
	 */
	override fun request(
		baseUri: Uri,
		mbbEndpoint: MBBEndpoint,
		authorizationHeaders: Map<Header, String>
	): HttpRequest = MBBHttpRequestBuilder(
		mbbConnector = mbbConnector,
		method = Method.POST,
		baseUri = baseUri,
		endpoint = mbbEndpoint.appending(
			"keysystem/mobilekeys/${taskData.secureElementId}/creation"
		)
	)
		.authorizationHeaders(authorizationHeaders)
		.body(body)
		.build()

	/**
	 * The returned TaskData is built only from that one string, and nothing else in the reply is
	 * read.
	 */
	@Suppress("RestrictedApi")
	override fun createResult(httpResponse: HttpResponse): TaskData = TaskData(
		taskData = httpResponse. dataAsJson.string("mkCreation", "mkBinary")
	)

	/**
	 * Takes the last dot-separated part of the error code and parses it as an integer, so a.b.1234
	 * gives 1234, which fazitError maps. A null code, a non-numeric last part such as a.b.c, or a
	 * null result from fazitError all fall through to the base class.
	 */
	override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? = errorPayloadType
		.errorCode
		?.split('.')
		?.last()
		?.toIntOrNull()
		?.let { t: Int -> t.fazitError(errorContext) }
		?.let { MBBError.MobileKey(it) } ?: run {
        super.connectorError(errorPayloadType)
    }
}
