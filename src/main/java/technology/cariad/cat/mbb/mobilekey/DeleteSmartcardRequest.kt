/*
 * Sends a DELETE carrying only authorization headers to remove the smartcard entry under the
 * vehicle endpoint. 202 Accepted is the only status listed as successful. Nothing is read from the
 * response, so the result reports only that the server took the request.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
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

/**
 * The path is fixed and, unlike the other mobile-key paths, contains no permission or secure
 * element id.
 */
private const val DELETE_SMARTCARD_URL = "keysystem/mobilekeys/smartcard"

internal class DeleteSmartcardRequest(
	mbbConnector: MBBConnector,
	operationList: OperationList
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {

	/**
	 * Only 202 is accepted, so 200 and 204 replies are not in this list.
	 */
	override val acceptedHttpStatus: Array<HttpStatus>
		get() = arrayOf(HttpStatus.ACCEPTED)

	override val baseUri: Uri get() = mbbConnector.falBaseURL

	override val endpoint: MBBEndpoint
		get() = MK_VEHICLE_ENDPOINT

	override val operationId: OperationId
		get() = OperationId.mobileKeyDeleteSmartcard

	override val serviceId: ServiceId
		get() = ServiceId.mobileKey

	override fun request(
		baseUri: Uri,
		mbbEndpoint: MBBEndpoint,
		authorizationHeaders: Map<Header, String>
	): HttpRequest = MBBHttpRequestBuilder(
		mbbConnector = mbbConnector,
		method = Method.DELETE,
		baseUri = baseUri,
		endpoint = mbbEndpoint.appending(DELETE_SMARTCARD_URL)
	)
		.authorizationHeaders(authorizationHeaders)
		.build()

	/**
	 * The body of the 202 reply is never read.
	 */
	override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult
}
