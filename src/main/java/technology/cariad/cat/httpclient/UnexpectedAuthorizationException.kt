/*
 * Exception whose httpError is built once at construction, with the message as reason and the
 * exception itself as underlying error.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.error.withReason

class UnexpectedAuthorizationException(
  override val message: String? = null
) : HttpClientException() {
  override val httpError: HttpError.UnexpectedAuthorization =
    HttpError.UnexpectedAuthorization(
      ContextualizedErrorContext.withReason(message).settingUnderlyingError(
        this
      )
    )
}
