package technology.cariad.cat.httpclient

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
