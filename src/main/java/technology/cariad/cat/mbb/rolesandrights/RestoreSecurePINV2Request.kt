/*
 * Builds an authorized POST that sends a secure PIN to the V2 secure PIN endpoint with "/restored"
 * appended. Only HTTP 204 is listed as accepted, and the response maps to an empty result.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.utility.extensions.encode

/**
 * Request to restore a secure PIN.
 */
internal class RestoreSecurePINV2Request(
  mbbConnector: MBBConnector,
  securePIN: String
) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {

  /**
   * Encoded once at construction with the key "securityPin" and reused by every call to request().
   */
  val body: JSONObject = JSONObject().encode(securePIN, "securityPin")

  override val uniqueRequestIdentifier = "MBBConnector.spin.v2.restored"
  override val acceptedHttpStatus = arrayOf(HttpStatus.NO_CONTENT)

  /**
   * Marked as sensitive because the body carries the PIN.
   */
  override fun request(authorizationHeaders: Map<Header, String>): HttpRequest = MBBHttpRequestBuilder(
    mbbConnector,
    Method.POST,
    mbbConnector.malBaseURL,
    RR_SECURE_PIN_V2_ENDPOINT appending "/restored"
  )
    .authorizationHeaders(authorizationHeaders)
    .body(body)
    .containsSensitiveContent(true)
    .build()

  /**
   * A 204 carries no body, so the response is ignored.
   */
  override fun createResult(httpResponse: HttpResponse) = EmptyResult
}
