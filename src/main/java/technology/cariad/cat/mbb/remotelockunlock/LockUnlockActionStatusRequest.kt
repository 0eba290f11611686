/*
 * Polls the status of one lock or unlock action with a GET to that action's requests/{id}/status
 * path under the remote lock unlock endpoint, and folds the JSON reply into a copy of the given
 * action. The service and operation IDs it reports are passed to the superclass along with the
 * operation list. The request method builds the HTTP call, and createResult turns the response
 * into the updated action.
 */
package technology.cariad.cat.mbb.remotelockunlock

import android.net.Uri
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
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.stringEnum

internal class LockUnlockActionStatusRequest(
  mbbConnector: MBBConnector,
  operationList: OperationList,
  private val lockUnlockAction: LockUnlockAction
) : RequestWithServiceIdAndOperationId<LockUnlockAction>(mbbConnector, operationList) {
  override val baseUri: Uri
    get() = mbbConnector.falBaseURL

  override val endpoint: MBBEndpoint
    get() = RLU_ENDPOINT

  override val serviceId: ServiceId
    get() = ServiceId.remoteLockUnlock

  override val operationId: OperationId
    get() = OperationId.remoteLockUnlockGetRequestStatus

  override fun request(
    baseUri: Uri,
    mbbEndpoint: MBBEndpoint,
    authorizationHeaders: Map<Header, String>
  ): HttpRequest =
    MBBHttpRequestBuilder(
      mbbConnector,
      Method.GET,
      baseUri,
      mbbEndpoint.appending("requests/${lockUnlockAction.id}/status")
    ).authorizationHeaders(authorizationHeaders)
      .build()

  override fun createResult(httpResponse: HttpResponse): LockUnlockAction {
    val jsonObject =
      httpResponse.dataAsJson.jsonObject("requestStatusResponse")

    val state = jsonObject.stringEnum<LockUnlockAction.State>("status")
    // A missing error field gives a null error. An integer value is mapped through the
    // lockUnlockActionError extension.
    val error = jsonObject.intOrNull("error")?.run { this.lockUnlockActionError }

    // The given action stays unchanged. Its id and other fields carry over, and only state and
    // error are replaced, so an earlier error is cleared when the reply has none.
    return lockUnlockAction.copy(
      state = state,
      error = error
    )
  }
}
