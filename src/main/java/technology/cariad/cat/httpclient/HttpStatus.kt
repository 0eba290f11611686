package technology.cariad.cat.httpclient

/**
 * Defines an HTTP status code.
 */
data class HttpStatus(val statusCode: Int) {
    /**
     * Equality comes from the data class and compares only statusCode, so HttpStatus(404) equals
     * NOT_FOUND. Compare with ==, not ===. Any Int is accepted, including codes with no constant
     * here.
     */
    companion object {

        /* 2xx Success */

        /**
         * Status code (200) indicating the request succeeded normally.
         */
        val OK = HttpStatus(200)

        /**
         * Status code (201) indicating the request succeeded and resulted in the creation of a new resource.
         */
        val CREATED = HttpStatus(201)

        /**
         * Status code (202) indicating the request has been accepted for processing but that the processing has not been completed.
         */
        val ACCEPTED = HttpStatus(202)

        /**
         * Status code (204) indicating that the request has succeeded and returns intentionally no content to update the user agent's active document view.
         */
        val NO_CONTENT = HttpStatus(204)


        /* 3xx Redirection */

        /**
         * Status code (300) indicating that the requested resource corresponds to any one of a set of representations, each with its own specific location.
         * Because there's no content with the response, the user should consider the options and throw the intended redirection.
         */
        val MULTIPLE_CHOICES = HttpStatus(300)

        /**
         * Status code (301) indicating that the requested resource has been assigned a new permanent URI.
         */
        val MOVED_PERMANENTLY = HttpStatus(301)

        /**
         * Status code (302) indicating that the requested resource resides temporarily under a different URI.
         * Note: For HTTP 1.1 clients, this status is replaced with errors 303 and 307 to make distinctions.
         */
        val FOUND = HttpStatus(302)

        /**
         * Status code (303) indicating that an alternate GET request should follow the user to another resource.
         * This error is included with HTTP 1.1.
         */
        val SEE_OTHER = HttpStatus(303)

        /**
         * Status code (304) indicating that a conditional GET operation found that a resource was available, but not modified.
         */
        val NOT_MODIFIED = HttpStatus(304)

        /**
         * Status code (307) indicating that the requested resource resides temporarily under a different URI.
         * This is typically used for resources that have been moved temporarily.
         * The user's browser should retrieve the new resource with the original HTTP method from the referring URI.
         * Note: This is included with HTTP 1.1.
         */
        val TEMPORARY_REDIRECT = HttpStatus(307)

        /**
         * Status code (308) indicating that the resource has been permanently moved to the new URI provided by the Location header field.
         */
        val PERMANENT_REDIRECT = HttpStatus(308)

        /* 4xx Client Errors */

        /**
         * Status code (400) indicating that the request sent by the client was syntactically incorrect.
         */
        val BAD_REQUEST = HttpStatus(400)

        /**
         * Status code (401) indicating that the user must be authenticated before it can access the resource.
         */
        val UNAUTHORIZED = HttpStatus(401)

        /**
         * Status code (403) indicating that the user is not allowed to access this resource.
         */
        val FORBIDDEN = HttpStatus(403)

        /**
         * Status code (404) indicating that a resource is not found.
         */
        val NOT_FOUND = HttpStatus(404)

        /**
         * Status code (405) indicating that the method specified in the Request-Line is not allowed for the resource identified by the Request-URI.
         * Note: This is included with HTTP 1.1.
         */
        val METHOD_NOT_ALLOWED = HttpStatus(405)

        /**
         * Status code (406) indicating that the resource identified by the request is incompatible with the request media.
         * Generally, the request Accept or Accept-Content headers do not match the media type of the resource.
         * Note: This is included with HTTP 1.1.
         */
        val NOT_ACCEPTABLE = HttpStatus(406)

        /**
         * Status code (409) indicating that the request could not be processed because of conflict in the current state of the resource.
         * Note: This is included with HTTP 1.1.
         */
        val CONFLICT = HttpStatus(409)

        /**
         * Status code (410) indicating that the requested resource is no longer available at the server and no forwarding address is known.
         * Note: This is included with HTTP 1.1.
         */
        val GONE = HttpStatus(410)

        /**
         * Status code (415) indicating that the server does not support the entity of the request in a request format supported by the requested resource for the requested method.
         * Note: This is included with HTTP 1.1.
         */
        val UNSUPPORTED_MEDIA_TYPE = HttpStatus(415)

        /**
         * Status code (422) indicating that the server understands the content type and syntax of the request entity, but it was unable to process the contained instructions.
         */
        val UNPROCESSABLE_ENTITY = HttpStatus(422)

        /**
         * Status code (429) indicating that too many requests have been sent by the same client.
         */
        val TOO_MANY_REQUESTS = HttpStatus(429)

        /* 5xx Server Errors */

        /**
         * Status code (500) indicating an error inside the HTTP server which prevented it from fulfilling the request.
         */
        val INTERNAL_SERVER_ERROR = HttpStatus(500)

        /**
         * Status code (501) indicating that the HTTP server does not support the functionality required to fulfill the request.
         */
        val NOT_IMPLEMENTED = HttpStatus(501)

        /**
         * Status code (502) indicating that the HTTP server received an invalid response from a server it consulted when acting as a proxy or gateway.
         */
        val BAD_GATEWAY = HttpStatus(502)

        /**
         * Status code (503) indicating that the HTTP server is temporarily overloaded and unable to handle the request.
         */
        val SERVICE_UNAVAILABLE = HttpStatus(503)

        /**
         * Results may be freshly built instances, so compare them to the constants by equality,
         * not identity.
         */
        fun fromStatusCode(statusCode: Int): HttpStatus {
            return statusCode.httpStatus
        }
    }
}


/**
 * Returns the shared constant for each listed code and a new HttpStatus wrapping the code
 * otherwise. For example, 404 gives HttpStatus.NOT_FOUND, while 418 gives HttpStatus(418). A code
 * added as a constant also needs a branch here, or it will come back as a fresh instance.
 */
val Int.httpStatus: HttpStatus
    get() = when (this) {
        HttpStatus.OK.statusCode -> HttpStatus.OK
        HttpStatus.CREATED.statusCode -> HttpStatus.CREATED
        HttpStatus.ACCEPTED.statusCode -> HttpStatus.ACCEPTED
        HttpStatus.NO_CONTENT.statusCode -> HttpStatus.NO_CONTENT
        HttpStatus.MULTIPLE_CHOICES.statusCode -> HttpStatus.MULTIPLE_CHOICES
        HttpStatus.MOVED_PERMANENTLY.statusCode -> HttpStatus.MOVED_PERMANENTLY
        HttpStatus.FOUND.statusCode -> HttpStatus.FOUND
        HttpStatus.SEE_OTHER.statusCode -> HttpStatus.SEE_OTHER
        HttpStatus.NOT_MODIFIED.statusCode -> HttpStatus.NOT_MODIFIED
        HttpStatus.TEMPORARY_REDIRECT.statusCode -> HttpStatus.TEMPORARY_REDIRECT
        HttpStatus.PERMANENT_REDIRECT.statusCode -> HttpStatus.PERMANENT_REDIRECT
        HttpStatus.BAD_REQUEST.statusCode -> HttpStatus.BAD_REQUEST
        HttpStatus.UNAUTHORIZED.statusCode -> HttpStatus.UNAUTHORIZED
        HttpStatus.FORBIDDEN.statusCode -> HttpStatus.FORBIDDEN
        HttpStatus.NOT_FOUND.statusCode -> HttpStatus.NOT_FOUND
        HttpStatus.METHOD_NOT_ALLOWED.statusCode -> HttpStatus.METHOD_NOT_ALLOWED
        HttpStatus.NOT_ACCEPTABLE.statusCode -> HttpStatus.NOT_ACCEPTABLE
        HttpStatus.CONFLICT.statusCode -> HttpStatus.CONFLICT
        HttpStatus.GONE.statusCode -> HttpStatus.GONE
        HttpStatus.UNSUPPORTED_MEDIA_TYPE.statusCode -> HttpStatus.UNSUPPORTED_MEDIA_TYPE
        HttpStatus.UNPROCESSABLE_ENTITY.statusCode -> HttpStatus.UNPROCESSABLE_ENTITY
        HttpStatus.TOO_MANY_REQUESTS.statusCode -> HttpStatus.TOO_MANY_REQUESTS
        HttpStatus.INTERNAL_SERVER_ERROR.statusCode -> HttpStatus.INTERNAL_SERVER_ERROR
        HttpStatus.NOT_IMPLEMENTED.statusCode -> HttpStatus.NOT_IMPLEMENTED
        HttpStatus.BAD_GATEWAY.statusCode -> HttpStatus.BAD_GATEWAY
        HttpStatus.SERVICE_UNAVAILABLE.statusCode -> HttpStatus.SERVICE_UNAVAILABLE
        else -> HttpStatus(this)
    }
