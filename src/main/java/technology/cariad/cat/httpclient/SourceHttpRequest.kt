/*
 * HttpRequest subclass whose constructor forwards every argument to the superclass, defaulting to
 * URL parameter encoding, accepted JSON, UTF-8, followed redirects and no sensitive content or
 * redirect overrides. Its Builder starts either from an existing HttpRequest or from method, base
 * URL and endpoint, and build() turns its current state into a SourceHttpRequest.
 */
package technology.cariad.cat.httpclient

import android.net.Uri

/**
 * HTTP request built by [Builder]
 */

class SourceHttpRequest: HttpRequest {
  constructor(
    method: Method,
    baseUrl: Uri,
    endpoint: String? = null,
    parameters: List<Parameter>? = null,
    parameterEncoding: ParameterEncoding = ParameterEncoding.URL,
    headers: Map<Header, String> = emptyMap(),
    body: HttpRequestBody? = null,
    acceptedContentTypes: Set<ContentType> = setOf(ContentType.APPLICATION_JSON),
    acceptedCharset: Charset = Charset.UTF_8,
    followRedirects: RedirectConfiguration = RedirectConfiguration.FOLLOW_REDIRECTION,
    containsSensitiveContent: Boolean = false,
    keepAuthorizationHeaderOnRedirect: Boolean = false,
    keepPostMethodOnRedirect: Boolean = false
  ): super(method, baseUrl, endpoint, parameters, parameterEncoding, headers, body, acceptedContentTypes, acceptedCharset, followRedirects, containsSensitiveContent, keepAuthorizationHeaderOnRedirect, keepPostMethodOnRedirect)

  class Builder: HttpRequest.Builder {

    constructor(httpRequest: HttpRequest) : super(httpRequest)

    constructor(
      method: Method,
      baseUrl: Uri,
      endpoint: String? = null
    ) : super(method, baseUrl, endpoint)

    // toList and toMap snapshot the builder's parameters and headers, so changes made to the
    // builder after build() do not reach the returned request; null parameters stay null.
    override fun build() = SourceHttpRequest(
      method,
      baseUrl,
      endpoint,
      parameters?.toList(),
      parameterEncoding,
      headers.toMap(),
      body,
      acceptedContentTypes,
      acceptedCharset,
      followRedirects,
      containsSensitiveContent,
      keepAuthorizationHeaderOnRedirect,
      keepPostMethodOnRedirect
    )
  }
}
