/*
 * Carries an MBBError.Http for a response without an ETag, so the error can leave response parsing
 * as an exception and later be unwrapped by OperationListRequest.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBHttpError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

internal class MissingETagException(val error: MBBError.Http) : Exception() {
    constructor(httpResponse: HttpResponse, context: ContextualizedErrorContext)
            : this(MBBError.Http(MBBHttpError.MissingETag(httpResponse, context)))
}
