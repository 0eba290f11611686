/*
 * Combines a request type with an authorization provider and adds no members of its own.
 */
package technology.cariad.cat.httpclient

internal interface AuthorizedRequest<ResultType, ErrorPayloadType : Any, ConnectorErrorType : ConnectorError> :
    Request<ResultType, ErrorPayloadType, ConnectorErrorType>, Authorized
