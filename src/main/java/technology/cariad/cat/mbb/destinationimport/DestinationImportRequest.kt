/*
 * Base class for destination import requests that fills in authorization specific to this service,
 * leaving endpoint, HTTP request and result parsing to subclasses.
 */
package technology.cariad.cat.mbb.destinationimport

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.RequestWithServiceId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbbauth.MBBAuthProvider

abstract class DestinationImportRequest<ResultType>(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceId<ResultType>(
    mbbConnector = mbbConnector,
    operationList = operationList
) {
    /**
     * Being a getter, it builds a fresh provider on every access, scoped to the operation list's
     * VIN.
     */
    override val authorizationProvider get() = MBBAuthProvider(
        authenticationManager = mbbConnector.authenticationManager,
        vin = operationList.vin
    )
}
