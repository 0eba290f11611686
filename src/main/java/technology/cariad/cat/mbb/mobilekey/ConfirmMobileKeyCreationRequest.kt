/*
 * Confirms with a PUT that a mobile key was created on a secure element, sending the task data's
 * JSON under mkCreationConfirmation. Only 204 No Content is listed as an accepted status. The
 * reply body is never read, so the result is always EmptyResult. The path is built from the secure
 * element id held in the task data.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode

internal class ConfirmMobileKeyCreationRequest(
	mbbConnector: MBBConnector,
	operationList: OperationList,
	private val taskData: TaskData
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {

	/**
	 * Only 204 is accepted here, so a 200 reply is not in this list.
	 */
	override val acceptedHttpStatus: Array<HttpStatus>
		get() = arrayOf(HttpStatus.NO_CONTENT)

	override val baseUri: Uri get() = mbbConnector.falBaseURL

	override val endpoint: MBBEndpoint
		get() = MK_VEHICLE_ENDPOINT

	override val serviceId: ServiceId
		get() = ServiceId.mobileKey

	override val operationId: OperationId
		get() = OperationId.mobileKeyConfirmMobileKeyCreation

	/**
	 * The body is rebuilt on every read, with the task data's jsonBody placed under the
	 * mkCreationConfirmation key by the encode extension.
	 */
	val body: JSONObject
		get() = JSONObject().encode(taskData.jsonBody, "mkCreationConfirmation")

	/**
	 * For example, secure element SE1 gives .../keysystem/mobilekeys/SE1/confirmation.
	 * Authorization headers and the JSON body are both attached before the build.
	 */
	override fun request(
		baseUri: Uri,
		mbbEndpoint: MBBEndpoint,
		authorizationHeaders: Map<Header, String>
	): HttpRequest = MBBHttpRequestBuilder(
		mbbConnector = mbbConnector,
		method = Method.PUT,
		baseUri = baseUri,
		endpoint = mbbEndpoint.appending("keysystem/mobilekeys/" +
			"${taskData.secureElementId}/confirmation")
	)
		.authorizationHeaders(authorizationHeaders)
		.body(body)
		.build()

	/**
	 * The response content is ignored, and the same EmptyResult is returned for every accepted
	 * reply.
	 */
	override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult
}
