/*
 * Combines request building and error parsing with converting the raw response into the typed
 * result.
 */
package technology.cariad.cat.httpclient

interface Request<ResultType, ErrorPayloadType, ConnectorErrorType: ConnectorError> :
    RequestBuilder,
    RequestErrorParser<ErrorPayloadType, ConnectorErrorType> {

    @Throws(Exception::class)
    fun createResult(httpResponse: HttpResponse): ResultType
}
