package technology.cariad.cat.httpclient

data class InvalidResponseException(
    override val message: String,
    val httpStatus: HttpStatus? = null
) : HttpClientException(message) {
    /**
     * httpStatus stays null unless the thrower supplied one.
     */
    override fun getHttpError(): HttpError {
        return HttpError.InvalidResponse(message = message, httpStatus = httpStatus)
    }
}
