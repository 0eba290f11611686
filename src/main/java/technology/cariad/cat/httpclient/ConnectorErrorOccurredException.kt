/*
 * Wraps a connector error in an exception so it can be thrown and caught.
 */
package technology.cariad.cat.httpclient

internal data class ConnectorErrorOccurredException(val connectorError: ConnectorError) : HttpClientException()
