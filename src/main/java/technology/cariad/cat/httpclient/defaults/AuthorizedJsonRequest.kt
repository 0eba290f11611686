package technology.cariad.cat.httpclient.defaults

import technology.cariad.cat.httpclient.Authorized
import technology.cariad.cat.httpclient.ConnectorError

/**
 * Interface definition for an authorized JSON request message.
 */
interface AuthorizedJsonRequest<JsonResultType : JsonResult, ErrorType, ConnectorErrorType : ConnectorError> :
    JsonRequest<JsonResultType, ErrorType, ConnectorErrorType>,
    Authorized
