/*
 * Abstract exception whose httpError defaults to null unless overridden.
 */
package technology.cariad.cat.httpclient

abstract class HttpClientException : Exception {

    open val httpError: HttpError? = null

    constructor() : super()

    constructor(message: String) : super(message)

}
