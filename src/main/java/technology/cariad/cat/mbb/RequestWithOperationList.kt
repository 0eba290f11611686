/*
 * The base for authorized MBB requests that keep the operation list they were built with.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.mbb.rolesandrights.OperationList

abstract class RequestWithOperationList<ResultType>(
    mbbConnector: MBBConnector,
    val operationList: OperationList
) : MBBAuthorizedRequest<ResultType>(mbbConnector) {
}
