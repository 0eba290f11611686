package technology.cariad.cat.httpclient.okhttp

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.logger.L

/**
 *
 * This interceptor applies the redirect workaround headers of a request and handles redirect responses.
 * @property redirectStatus A list that contains HTTP status codes corresponding to redirection:
 * (308, 307, 300, 301, 302, 303).
 * [intercept] removes the workaround headers, restores the Authorization header and the POST body if requested,
 * and detects redirects. A redirect that should not be followed, or that would downgrade HTTPS to HTTP,
 * is returned with status code 200 and the original status code in a workaround header.
 */

class SpecialNetworkInterceptor: Interceptor {


    private val redirectStatus by lazy {
       listOf(
           HttpStatus.PERMANENT_REDIRECT.statusCode,
           HttpStatus.TEMPORARY_REDIRECT.statusCode,
           HttpStatus.MULTIPLE_CHOICES.statusCode,
           HttpStatus.MOVED_PERMANENTLY.statusCode,
           HttpStatus.FOUND.statusCode,
           HttpStatus.SEE_OTHER.statusCode,
       )
    }


    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val authorizationHeaderKey = Header.AUTHORIZATION.rawValue
        val originalAuthorizationValue = request.header(X_KEEP_AUTHORIZATION_ON_REDIRECT_WORKAROUND.rawValue)
        val shouldKeepPostOnRedirect = request.header(X_KEEP_POST_ON_REDIRECT_WORKAROUND.rawValue) != null
        val followRedirectOption = request.header(X_FOLLOW_REDIRECT_WORKAROUND.rawValue)
        val requestUuid = request.header(X_REQUEST_UUID.rawValue)
        // An absent header, or any value other than NO_REDIRECTION, means the redirect is
        // followed.
        val shouldFollowRedirect = ((followRedirectOption == "NO_REDIRECTION").not())
        // With FOLLOW_PROTOCOL_REDIRECTION, an HTTPS to HTTP redirect is passed on instead of
        // being stopped.
        val shouldFollowSameProtocolRedirect = (followRedirectOption == "FOLLOW_PROTOCOL_REDIRECTION")

        // Edits go to this copy, so request still carries every workaround header for the checks
        // that follow.
        val authorizedRequest = request.newBuilder()

        //Remove the header used for the redirect management
        originalAuthorizationValue?.let{
            if(it.isNotBlank()){
                authorizedRequest.removeHeader(X_KEEP_AUTHORIZATION_ON_REDIRECT_WORKAROUND.rawValue)

                val currentAuthorizationValue = request.header(authorizationHeaderKey)

                // The saved value is added only when the request has no non-blank Authorization
                // header, so an existing one wins.
                if(currentAuthorizationValue.isNullOrBlank())
                authorizedRequest.addHeader(authorizationHeaderKey, it)
            }
        }

        if(shouldKeepPostOnRedirect){
            authorizedRequest.removeHeader(X_KEEP_POST_ON_REDIRECT_WORKAROUND.rawValue)
        }

        followRedirectOption?.let {
            authorizedRequest.removeHeader(X_FOLLOW_REDIRECT_WORKAROUND.rawValue)
        }

        requestUuid?.let {
            authorizedRequest.removeHeader(X_REQUEST_UUID.rawValue)
        }

        val originalCall = chain.call()
        // The call's first request still carries the POST marker even when the request on this hop
        // does not.
        val originalRequest = originalCall.request()


        //Only if the header used for the redirect management is present and the initial request is different of post call
        if(originalRequest.header(X_KEEP_POST_ON_REDIRECT_WORKAROUND.rawValue) != null && request.method != Method.POST.rawValue){
            // Turns this hop back into a POST with the first request's body, and its
            // Content-Length and Content-Type taken from its headers or, failing that, from the body.
            authorizedRequest.method(Method.POST.rawValue,originalRequest.body)
            (originalRequest.header(Header.CONTENT_LENGTH.rawValue)
                ?: originalRequest.body?.contentLength()?.takeIf { it != -1L }?.toString())?.let {
                authorizedRequest.addHeader(Header.CONTENT_LENGTH.rawValue,it)
            }

            (originalRequest.header(Header.CONTENT_TYPE.rawValue)
                ?: originalRequest.body?.contentType()?.toString())?.let {
                authorizedRequest.addHeader(Header.CONTENT_TYPE.rawValue,it)
            }


        }


        val interceptedRequest: Request = authorizedRequest.build()
        val response = chain.proceed(interceptedRequest)

        // Check for redirects
        if (redirectStatus.contains(response.code)) {

            // Fallback label used only in log lines.
            val requestId = requestUuid ?: "Unknown Request"

            L.v(MODULE_NAME) {
                val reusingAuthHeaders =
                    interceptedRequest.header(authorizationHeaderKey)
                        .isNullOrBlank()
                        .not()

                "Server proposed a redirect for $requestId" +
                        System.lineSeparator() +
                        "Request Url: ${interceptedRequest.method} ${interceptedRequest.url}" +
                        System.lineSeparator() +
                        "Redirect Response: ${response.code}" +
                        System.lineSeparator() +
                        "Following Redirect: $shouldFollowRedirect" +
                        System.lineSeparator() +
                        "Reusing Authorization Headers: $reusingAuthHeaders" +
                        System.lineSeparator() +
                        "Proposed URL: ${
                            response.header(Header.LOCATION.rawValue)
                                ?.takeIf { it.isNotBlank() }
                                ?: "No proposed URL available"
                        }"
            }


            var isHttpsToHttp = false

            // Location is resolved against the URL that produced the response, so relative paths
            // are checked too; a missing or unresolvable Location leaves isHttpsToHttp false.
            response.header(Header.LOCATION.rawValue)?.let {
                response.request.url.resolve(it)?.let { resolvedUrl ->
                    val redirectIsHttp = resolvedUrl.scheme.equals("http", ignoreCase = true)
                    val currentIsHttps =
                        response.request.url.scheme.equals("https", ignoreCase = true)
                    isHttpsToHttp = redirectIsHttp && currentIsHttps
                }
            }

            //Stop the redirect if it is not wanted or would downgrade https to http
            if(shouldFollowRedirect.not() || (isHttpsToHttp && !shouldFollowSameProtocolRedirect)){

                if (isHttpsToHttp) {
                    L.w(MODULE_NAME) { "Prevented HTTPS downgrade to HTTP for $requestId" }
                }

                // A 200 is not treated as a redirect, so it stops here with body and Location
                // kept. The caller reads the real code from X_FOLLOW_STATUS_WORKAROUND.
                return response.newBuilder()
                    .header(X_FOLLOW_STATUS_WORKAROUND.rawValue, response.code.toString())
                    .code(200)
                    .build()

            }


        }

        return response

    }


}
