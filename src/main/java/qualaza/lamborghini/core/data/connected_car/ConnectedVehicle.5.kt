package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarPosition
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.valet_alert.ValetAlert
import qualaza.lamborghini.core.domain.entities.connected_car.valet_alert.ValetDefinition
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import qualaza.lamborghini.core.utils.Result
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.carfinder.CarFinderLocation
import technology.cariad.cat.mbb.service
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

// Members used here but declared elsewhere in this class:
//   fun getServiceStatus(service: OperationList.Service?): QualaZaServiceStatus
//   private fun getVehicleStatusReport(): VehicleStatus
//   suspend fun getVSR(): Result<VehicleStatus>
class ConnectedVehicle(private val qualaZa: Vehicle) {

    suspend fun getVehicleStatusReportService(): VehicleStatusReportService {
        val serviceStatus = getServiceStatus(qualaZa.vehicleStatusReportService.service)
        val vsrIsEnabled = qualaZa.vehicleStatusReportService.isEnabled
        // An expired license reports the service as enabled regardless of the vehicle's flag.
        val vsrIsEnabledFixed =
            if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED) true else vsrIsEnabled
        // An expired license skips the report reload, so the returned report is null rather than
        // stale data.
        val vsr: Result<VehicleStatus> = if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED) {
            Result.Failed(Throwable(""))
        } else {
            getVSR()
        }

        val vsrCurrentDataAllowed =
            qualaZa.vehicleStatusReportService.isRequestCurrentVehicleDataAllowed
        val vsrsLicensExpired =
            qualaZa.vehicleStatusReportService.service?.license?.expirationDate

        // Any failed reload, including the expired-license placeholder failure, yields a null
        // report instead of an error.
        val vehicleStatusReport = if (vsr is Result.Success) vsr.data else null

        return VehicleStatusReportService(
            vsrIsEnabledFixed,
            vsrCurrentDataAllowed,
            serviceStatus,
            false,
            vsrsLicensExpired,
            vehicleStatusReport,
            qualaZa.vehicleStatusReportService.serviceId.rawValue
        )
    }

    /**
     * Reads what the vehicle already holds without reloading. Unlike
     * getVehicleStatusReportService, the enabled flag is passed through unchanged even when the
     * license has expired.
     */
    fun getVehicleStatusReportServiceWithoutReload(): VehicleStatusReportService {
        val vsrIsEnabled = qualaZa.vehicleStatusReportService.isEnabled

        val vsrCurrentDataAllowed =
            qualaZa.vehicleStatusReportService.isRequestCurrentVehicleDataAllowed

        val serviceStatus = getServiceStatus(qualaZa.vehicleStatusReportService.service)

        val vsrsLicenseExpired =
            qualaZa.vehicleStatusReportService.service?.license?.expirationDate
        return VehicleStatusReportService(
            vsrIsEnabled,
            vsrCurrentDataAllowed,
            serviceStatus,
            false,
            vsrsLicenseExpired,
            getVehicleStatusReport(),
            qualaZa.vehicleStatusReportService.serviceId.rawValue
        )
    }

    fun getHonkAndFlash(): RemoteHonkAndFlash {
        val vsrServiceState = getServiceStatus(qualaZa.remoteHonkAndFlashService.service)
        // As with the status report, an expired license forces the enabled flag to true.
        val vsrIsEnable =
            if (vsrServiceState == QualaZaServiceStatus.LICENSE_EXPIRED) {
                true
            } else {
                qualaZa.remoteHonkAndFlashService.isEnabled
            }
        val vsrHasCurrentData = qualaZa.remoteHonkAndFlashService.isPerformRequestAllowed
        val vsrsLicensExpired =
            qualaZa.remoteHonkAndFlashService.service?.license?.expirationDate

        // When the PIN requirement can't be determined, it is treated as required.
        val vsrPIN = qualaZa.remoteHonkAndFlashService.serviceRequestRequiresSecurePIN()
            .resultOrNull ?: true

        return RemoteHonkAndFlash(
            vsrIsEnable,
            vsrServiceState,
            vsrHasCurrentData,
            vsrsLicensExpired,
            vsrPIN,
            qualaZa.remoteHonkAndFlashService.serviceId.rawValue
        )
    }


    suspend fun getValetAlert(): ValetAlert {
        val isEnabledValet = qualaZa.valetAlertService.isEnabled
        var serviceState =
            getServiceStatus(qualaZa.valetAlertService.service)
        // In privacy mode or with an expired license, the service counts as enabled and keeps the
        // status from getServiceStatus. Otherwise that status is replaced by ON or OFF, depending
        // only on whether the report reload returns a result.
        val isEnabledValetFixed =
            if (serviceState == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || serviceState == QualaZaServiceStatus.LICENSE_EXPIRED) {
                true
            } else {
                if (qualaZa.valetAlertService.report.suspendReload().resultOrNull == null) {
                    serviceState = QualaZaServiceStatus.OFF
                } else {
                    serviceState = QualaZaServiceStatus.ON
                }
                isEnabledValet
            }

        // Both permissions must be explicitly true; a null for either counts as not allowed.
        val isVSRDataAllowed =
            (qualaZa.valetAlertService.isDeleteDefinitionAllowed == true && qualaZa.valetAlertService.isSendDefinitionAllowed == true)
        val valetsLicensExpired =
            qualaZa.valetAlertService.service?.license?.expirationDate

        // This reads the current report without reloading it. In privacy mode or with an expired
        // license, no reload has happened in this call.
        val valetReport = qualaZa.valetAlertService.report.value
        val valetDefinition = if (valetReport != null) {
            val radius = valetReport.circle.radius
            // toInt() truncates, e.g. 149.9 m becomes 149.
            val radiusAsInt =
                radius.getValue(DistanceUnit.METER).toInt()

            // Truncated the same way, e.g. 59.9 km/h becomes 59.
            val speedlimit =
                valetReport.speedLimit.getValue(SpeedUnit.KM_PER_H).toInt()

            ValetDefinition(
                valetReport.circle.coordinate.latitude,
                valetReport.circle.coordinate.longitude,
                radiusAsInt,
                speedlimit
            )
        } else null

        return ValetAlert(
            isEnabledValetFixed,
            serviceState,
            isVSRDataAllowed,
            valetsLicensExpired,
            false,
            valetDefinition,
            qualaZa.valetAlertService.serviceId.rawValue
        )
    }

    suspend fun getCarFinder(): CarFinderService {

        val serviceState = getServiceStatus(qualaZa.carFinderService.service)
        var location: CarFinderLocation? = null
        // Privacy mode and an expired license both report the car finder as enabled.
        val isEnabledCarFinder =
            if (serviceState == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || serviceState == QualaZaServiceStatus.LICENSE_EXPIRED) {
                true
            } else {
                qualaZa.carFinderService.isEnabled
            }
        // Under the same two conditions, the position is never reloaded, so location stays null
        // and no car position is returned.
        if (serviceState != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && serviceState != QualaZaServiceStatus.LICENSE_EXPIRED) {
            val result = qualaZa.carFinderService.report.suspendReload()

            location = result.resultOrNull
            Timber.v("CarFinder -> $location")

            // A failed reload is only logged; location is null and the service is still returned.
            result.errorOrNull?.let { error ->
                L.e {
                    buildString {
                        append(error.errorCode.errorCodeDescription)
                        append("\r\n")
                        append("Error:")
                        append(error.localizedMessage)
                        val errorReason = error.appReason
                        if (errorReason != null) {
                            append("\r\n")
                            append("<==> Error reason: $errorReason")
                        }
                        error.error?.message?.let {
                            append("<==> Error : $it")
                        }
                        append("\r\n")
                        error.debugDescription.let {
                            append("Program error $it")
                        }
                        append("\r\n")
                    }
                }
            }
        }

        val licenseExpired = qualaZa.carFinderService.service?.license?.expirationDate
        val parkingInfoAllowed = qualaZa.carFinderService.isGetCurrentPositionAllowed
        // Deleting the parking position is always reported as not allowed.
        val parkingDeletePosition = false

        return CarFinderService(
            isEnabledCarFinder,
            serviceState,
            licenseExpired,
            parkingInfoAllowed,
            parkingDeletePosition,
            location?.coordinate?.let { coordinate ->
                CarPosition(
                    latitude = coordinate.latitude,
                    longitude = coordinate.longitude
                )
            },
            qualaZa.carFinderService.serviceId.rawValue
        )
    }

    /**
     * The value depends on the license status, not on isEnabled, which is only logged.
     */
    fun hasVTS(): Boolean {

        Timber.i(
            "hasVTS()-> isEnabled:${qualaZa.vehicleTrackingService.isEnabled},"
                    + " license status:${qualaZa.vehicleTrackingService.service?.license?.status}"
        )

        return qualaZa.vehicleTrackingService != null
                && qualaZa.vehicleTrackingService.service?.license?.status != null
    }
}
