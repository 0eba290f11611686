/*
 * Reports a response that could not be interpreted; each httpError read builds a fresh
 * UnrecognizedResponse holding the response, the message as reason, and values taken via
 * settingValuesFromResponse.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason

data class UnrecognizedResponseException(
  val httpResponse: HttpResponse,
  override val message: String? = null
) : HttpClientException() {
  override val httpError: HttpError
    get() = HttpError.UnrecognizedResponse(
      httpResponse,
      ContextualizedErrorContext.withReason(message).settingValuesFromResponse(httpResponse)
    )
}
