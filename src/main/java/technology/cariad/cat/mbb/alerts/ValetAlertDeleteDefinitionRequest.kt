/*
 * Deletes the valet alert definition as a pending action. request() builds an authorized DELETE to
 * the endpoint plus "valetAlertDefinition" and includes the push token. Both 204 and 202 count as
 * success. parseAction turns only a 202 body into an AlertAction that can be tracked. A 409 with
 * the concurrent-list error code becomes a RemotePendingActionRunning error, and every other
 * server error goes to the base mapping.
 */
package technology.cariad.cat.mbb.alerts

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

class ValetAlertDeleteDefinitionRequest(
  mbbConnector: MBBConnector,
  operationList: OperationList,
) : PendingActionRequest<AlertAction?>(mbbConnector, operationList) {

  override val endpoint: MBBEndpoint get() = VALET_ALERT_ENDPOINT
  override val serviceId: ServiceId get() = ServiceId.valetAlert
  override val operationId: OperationId get() = OperationId.valetAlertDeleteDefinition
  override val acceptedHttpStatus: Array<HttpStatus>
    get() = arrayOf(HttpStatus.NO_CONTENT, HttpStatus.ACCEPTED)

  /**
   * This request is sent against the connector's falBaseURL.
   */
  override val baseUri: Uri
    get() = mbbConnector.falBaseURL

  override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? =
      when {
          // Both the CONFLICT status and this exact error code must match; the remaining
          // rate-limit count and the error context are carried into the error.
          HttpStatus.CONFLICT == errorPayloadType.httpStatus &&
              "valetalert.bs.concurrentlist" == errorPayloadType.errorCode ->
              MBBError.RemotePendingActionRunning(
                  errorPayloadType.xRateLimitRemaining,
                  errorContext)

          else -> super.connectorError(errorPayloadType)
      }

  override fun request(
    baseUri: Uri,
    mbbEndpoint: MBBEndpoint,
    authorizationHeaders: Map<Header, String>,
  ): HttpRequest =
    MBBHttpRequestBuilder(
      mbbConnector = mbbConnector,
      method = Method.DELETE,
      baseUri = baseUri,
      endpoint = mbbEndpoint.appending("valetAlertDefinition")
    )
      .authorizationHeaders(authorizationHeaders)
      .includePushToken(true)
      .build()

  /**
   * On 202, the "valetAlertDefinition" object becomes a DELETE_DEFINITION action. On 204 there is
   * nothing to track, so the result is null.
   */
  override fun parseAction(httpResponse: HttpResponse): AlertAction? =
    if (HttpStatus.ACCEPTED == httpResponse.status) {
      httpResponse.dataAsJson.get("valetAlertDefinition") {
        AlertAction(AlertAction.Type.DELETE_DEFINITION, it)
      }
    } else null
}
