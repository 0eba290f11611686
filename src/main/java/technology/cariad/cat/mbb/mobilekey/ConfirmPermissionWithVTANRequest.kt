/*
 * Confirms a mobile-key permission with a vTAN by POSTing it, and returns the permission object
 * from the reply. When a secure element id is present, it extends the path so that the call also
 * names the accepting element. No server error is mapped here, so all error handling stays with
 * the base class.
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
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

internal class ConfirmPermissionWithVTANRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val mobileKeyPermission: MobileKeyPermission,
    private val vTan: String,
    private val secureElementId: String?
) : RequestWithServiceIdAndOperationId<MobileKeyPermission>(mbbConnector, operationList) {

	override val baseUri: Uri get() = mbbConnector.falBaseURL

	override val endpoint: MBBEndpoint
		get() = MK_VEHICLE_ENDPOINT

	override val serviceId: ServiceId
		get() = ServiceId.mobileKey

	override val operationId: OperationId
		get() = OperationId.mobileKeyGrantPermissionConfirmationByVtan

	/**
	 * The body is rebuilt on each read, and the vTAN is encoded under the keys vTanConfirmation
	 * and vTan.
	 */
	val body: JSONObject
		get() = JSONObject().encode(vTan, "vTanConfirmation", "vTan")

	/**
	 * A null, empty or whitespace-only secure element id leaves the path ending in
	 * vtanconfirmation. Otherwise /acceptance/<id> is appended. For example, permission 42 with
	 * SE1 gives .../permissions/42/vtanconfirmation/acceptance/SE1.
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
			"keysystem/permissions/${mobileKeyPermission.id}/vtanconfirmation" +
				(if (secureElementId.isNullOrBlank()) "" else "/acceptance/$secureElementId")
		)
	)
		.authorizationHeaders(authorizationHeaders)
		.body(body)
		.build()

	/**
	 * The reply's "permission" object is parsed into the result, the same way as in the accept
	 * request.
	 */
	@Suppress("RestrictedApi")
	override fun createResult(httpResponse: HttpResponse): MobileKeyPermission = httpResponse
		.dataAsJson
		.get("permission") {
			MobileKeyPermission(it)
		}
}
