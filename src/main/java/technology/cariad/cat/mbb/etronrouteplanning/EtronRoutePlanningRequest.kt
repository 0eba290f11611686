/*
 * Base class for the eTron route planning requests that supplies their authorization, while each
 * subclass adds its endpoint path, ids and response parsing.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbbauth.MBBAuthProvider

/**
 * Abstract class for eTron route planning requests.
 */
abstract class EtronRoutePlanningRequest<ResultType>(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<ResultType>(mbbConnector, operationList) {

    /**
     * Builds a new MBBAuthProvider on every read, tied to the VIN that the operation list carries.
     */
    override val authorizationProvider: MBBAuthProvider
        get() = MBBAuthProvider(
            authenticationManager = mbbConnector.authenticationManager,
            vin = operationList.vin
        )

}
