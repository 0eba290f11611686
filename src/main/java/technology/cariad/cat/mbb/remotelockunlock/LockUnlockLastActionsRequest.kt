/*
 * Fetches the vehicle's recent lock and unlock actions with a GET to the actions path under the
 * remote lock unlock endpoint. Both 204 and 200 are accepted statuses. createResult turns a 204
 * reply into an empty list. Otherwise it reads the nested actionsResponse, actions, action path of
 * the JSON body and builds a LockUnlockVehicleAction from each item.
 */
package technology.cariad.cat.mbb.remotelockunlock

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.listOrNull

internal class LockUnlockLastActionsRequest(
  mbbConnector: MBBConnector,
  operationList: OperationList
) : RequestWithServiceIdAndOperationId<List<LockUnlockVehicleAction>>(mbbConnector, operationList) {
  /**
   * NO_CONTENT is listed so that a reply without a body is not treated as an error and reaches
   * createResult.
   */
  override val acceptedHttpStatus: Array<HttpStatus>
    get() = arrayOf(HttpStatus.NO_CONTENT, HttpStatus.OK)

  override val baseUri: Uri
    get() = mbbConnector.falBaseURL

  override val endpoint: MBBEndpoint
    get() = RLU_ENDPOINT

  override val serviceId: ServiceId
    get() = ServiceId.remoteLockUnlock

  override val operationId: OperationId
    get() = OperationId.remoteLockUnlockGetLastActions

  override fun request(
    baseUri: Uri,
    mbbEndpoint: MBBEndpoint,
    authorizationHeaders: Map<Header, String>
  ): HttpRequest =
    MBBHttpRequestBuilder(
      mbbConnector,
      Method.GET,
      baseUri,
      mbbEndpoint.appending("actions")
    ).authorizationHeaders(authorizationHeaders)
      .build()

  override fun createResult(httpResponse: HttpResponse): List<LockUnlockVehicleAction> {
    // This check runs before any parsing because a 204 reply carries no JSON body to read.
    if (HttpStatus.NO_CONTENT == httpResponse.status) {
      return emptyList()
    }

    val listOrNull = httpResponse.dataAsJson.listOrNull(
      "actionsResponse",
      "actions", "action"
    ) { LockUnlockVehicleAction(it) }

    // Null entries are dropped, and a missing list yields an empty list instead of null.
    return listOrNull?.filterNotNull().orEmpty()
  }
}
