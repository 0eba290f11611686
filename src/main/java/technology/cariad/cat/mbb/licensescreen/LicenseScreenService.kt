/*
 * Supplies the license screen report for a vehicle as a service with a cached, reloadable report.
 * It identifies itself to the rights check with the appLicenses service id and the
 * appLicensesGetLicenses operation. A reload builds a GetLicenseBundleRequest and runs it through
 * performScheduledRequest, which passes the outcome to the caller's handler. The companion
 * rebuilds the service from stored JSON using the report's Deserializer.
 */
package technology.cariad.cat.mbb.licensescreen

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.result.Result

/**
 * This class provides information of the license screen service.
 */
class LicenseScreenService internal constructor(
    vehicle: Vehicle,
    reportResult: LoadableResult<LicenseScreenInformationReport>? = null

) : ServiceWithReport<LicenseScreenInformationReport>(
    serviceId = ServiceId.appLicenses,
    vehicle = vehicle,
    reportResult = reportResult
) {

    // internal implementation

    override val refreshOperationId:
            OperationId get() =
        OperationId.appLicensesGetLicenses

    /**
     * Does not return a value; the report or the MBBError arrives only through resultHandler once
     * the scheduled request completes.
     */
    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (
            Result<LicenseScreenInformationReport?, MBBError>
        ) -> Unit
    ) {
        val request = GetLicenseBundleRequest(mbbConnector, operationList)
        performScheduledRequest(request, resultHandler)
    }

    internal companion object {

        /**
         * Restores the service with its previously stored report, decoded by
         * LicenseScreenInformationReport.Deserializer.
         */
        fun deserialize(vehicle: Vehicle, serialized: JSONObject?) = LicenseScreenService(
            vehicle = vehicle,
            reportResult = ServiceWithReport.deserializeReport(
                serialized = serialized,
                instantiator = LicenseScreenInformationReport.Deserializer
            )
        )
    }
}
