package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteAuxiliaryHeating
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer
import qualaza.lamborghini.core.domain.entities.connected_car.speed_alert.SpeedAlertService
import qualaza.lamborghini.core.domain.entities.connected_car.speed_alert.SpeedAlertTimer
import qualaza.lamborghini.core.utils.Result
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.alerts.SpeedAlertDefinitionList
import technology.cariad.cat.mbb.alerts.Type
import technology.cariad.cat.mbb.getService
import technology.cariad.cat.mbb.remoteheating.DepartureTimer
import technology.cariad.cat.mbb.remoteheating.HeatingReport
import technology.cariad.cat.mbb.remoteheating.TimerId
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.result.getErrorOrNull
import technology.cariad.cat.utility.result.getResultOrNull
import timber.log.Timber

internal class ConnectedVehicle(
    private val qualaZa: Vehicle,
    private val scope: CoroutineScope,
    private val carStatusChannel: MutableStateFlow<Result<CarConnectionStatus>>,
    private val carLoadingPercentageChannel: MutableStateFlow<Int>
) {

    // to compute loading percentage messages
    private var currentLoadedServices: Int = 0
    private var totalServices: Int = 0

    // After a service update this method is called to set the loading percentage
    private suspend fun sendLoadingAfterUpdate(service: QualaZaService?) : QualaZaService? {
        val ts = totalServices
        val s = currentLoadedServices
        // Keeps the count from passing the total, so the percentage tops out at 100.
        if (s + 1 <= ts)
         currentLoadedServices += 1

        // With 3 of 4 services loaded this gives 75.0, emitted as 75. With totalServices 0 the
        // result is NaN, the comparison below is false, and nothing is emitted.
        val tc = (currentLoadedServices.toFloat() / totalServices) * 100
        val perc = tc.toInt()
        Timber.d("-> ts:$totalServices s:$currentLoadedServices tc:$tc  int:$perc value:${carLoadingPercentageChannel.value.toString()}")
        // Emits only when the value is not below the current one, so the reported percentage never
        // goes down.
        if (tc >= carLoadingPercentageChannel.value) {
            carLoadingPercentageChannel.emit(perc)
        }
        return service
    }

    private suspend fun updateCarStatusChannel(carConnectionStatus: CarConnectionStatus) {
        // Emits only when the status differs from the current successful value; any non-success
        // value is always replaced.
        if (carStatusChannel.value !is Result.Success || (carStatusChannel.value as Result.Success).data != carConnectionStatus) {
            Timber.i("updateCarStatusChannel $carConnectionStatus")
            // The emission runs in the scope, not inline, so callers don't wait for it. Two calls
            // in quick succession can both pass the check above.
            scope.launch {
                carStatusChannel.emit(Result.Success(carConnectionStatus))
            }
        }
    }


    suspend fun getRemoteAuxiliaryHeating(): RemoteAuxiliaryHeating {
        val serviceStatus = getServiceStatus(qualaZa.remoteHeatingService.getService())
        var enabledStatus = qualaZa.remoteHeatingService.isEnabled
        var request = qualaZa.remoteHeatingService.isQuickStartAllowed && qualaZa.remoteHeatingService.isQuickStopAllowed

        val report: HeatingReport?
        val timers: Map<TimerId, DepartureTimer>?

        // With an expired license or privacy mode the report is not loaded and the service status is kept
        val status = if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED ||
                serviceStatus == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
        ) {
            request = true
            enabledStatus = true
            report = null
            timers = null
            serviceStatus
        } else {
            //Make api call to get vehicle auxiliary heating service report
            report = qualaZa.remoteHeatingService.report.suspendReload().getResultOrNull()
            timers = report?.departureTimersReport?.timers

            val programmedTimerExists = timers?.values?.any {
                it.isProgrammed
            } ?: false

            // ON only while at least one departure timer is programmed.
            if (programmedTimerExists) QualaZaServiceStatus.ON
            else QualaZaServiceStatus.OFF
        }

        val isQuickStartPinRequired = qualaZa.remoteHeatingService.quickStartOperation?.requiresSPIN ?: false

        val editTimer = qualaZa.remoteHeatingService.isSendTimersAllowed && qualaZa.remoteHeatingService.isSendDeactivatedTimersAllowed

        val service = qualaZa.remoteHeatingService.getService()
        val expirationDate = service?.license?.expirationDate

        val listTimers = timers?.map { timer ->
            Timber.i("getRemoteAuxiliaryHeating-> timer: ${timer.value.departureTime.time}")
            Timer(
                timer.key.value,
                LocalDateTime.ofInstant(timer.value.departureTime.toInstant(), ZoneId.systemDefault()),
                timer.value.isProgrammed
            )
        }

        val serviceID: String? = qualaZa.remoteHeatingService.serviceId.rawValue
        val isRunning = report?.climatisationStateReport?.climatisationState?.isRunning
        val climatisationStartTime = report?.climatisationStateReport?.climatisationStartTime
        val climatisationEndTime = report?.climatisationStateReport?.climatisationEndTime



        return RemoteAuxiliaryHeating(
            enabledStatus,
            status,
            isQuickStartPinRequired,
            editTimer,
            expirationDate,
            listTimers,
            request,
            serviceID,
            isRunning,
            climatisationStartTime,
            climatisationEndTime
        )
    }

    suspend fun getSpeedAlert(): SpeedAlertService {
        var enabledStatus = qualaZa.speedAlertService.isEnabled
        val serviceStatus = getServiceStatus(qualaZa.speedAlertService.getService())
        val isNotDisabledOrExpired = (serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE &&
                serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED)

        val status: QualaZaServiceStatus

        //Make api call to get vehicle speed alert service report
        var body: SpeedAlertDefinitionList? = null

        // The report is fetched only when the service is neither in privacy mode nor expired.
        // Otherwise enabled is forced to true.
        if (isNotDisabledOrExpired){
            val report = qualaZa.speedAlertService.report.suspendReload()
            report.getErrorOrNull()?.run {
                L.e { "Could not fetch SpeedAlertService report: $this" }
            }
            body = report.getResultOrNull()
            // ON only for an ACTIVATE definition list. A missing report counts as OFF.
            status = if (body?.type == Type.ACTIVATE) QualaZaServiceStatus.ON
            else QualaZaServiceStatus.OFF
        } else {
            enabledStatus = true
            status = serviceStatus
        }

        val editAlert: Boolean = qualaZa.speedAlertService.isSendDefinitionsAllowed

        val service = qualaZa.speedAlertService.getService()
        val expirationDate = service?.license?.expirationDate

        val definitions = body?.definitions

        val timer: SpeedAlertTimer? = if (definitions.isNullOrEmpty()) {
            null
        } else {
            // Only the first definition is used, and its schedule must be a Simple one or the cast
            // throws.
            val definition = definitions.first()
            val schedule = definition.schedule as Schedule.Simple

            val startTime = LocalDateTime.ofInstant(schedule.interval.start.toInstant(), ZoneId.systemDefault())
            // Whole minutes and km/h, truncated, so 90.7 minutes becomes 90.
            val length = schedule.interval.duration.getValue(TimeUnit.MINUTE).toInt()
            val speedLimit = definition.speedLimit.getValue(SpeedUnit.KM_PER_H).toInt()

            SpeedAlertTimer(startTime, length, speedLimit)
        }

        val serviceID: String? = qualaZa.speedAlertService.serviceId.rawValue
        return SpeedAlertService(
            enabledStatus,
            status,
            editAlert,
            false,
            expirationDate,
            timer,
            serviceID
        )
    }

    fun getRemoteLockUnlock(): RemoteLockUnlock {
        val serviceStatus = getServiceStatus(qualaZa.remoteLockUnlockService.getService())
        // Only an expired license forces enabled to true here. Privacy mode keeps the service's
        // own flag.
        val enabledStatus = if (serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED) true
            else qualaZa.remoteLockUnlockService.isEnabled
        val status = (qualaZa.remoteLockUnlockService.isLockAllowed && qualaZa.remoteLockUnlockService.isUnlockAllowed)
        val service = qualaZa.remoteLockUnlockService.getService()
        val expirationDate = service?.license?.expirationDate
        // If the PIN requirement can't be read, no PIN is assumed to be needed.
        val isSecurePinRequired = qualaZa.remoteLockUnlockService.lockRequiresSecurePIN().getResultOrNull() ?: false
        val serviceID: String? = qualaZa.remoteLockUnlockService.serviceId.rawValue
        return RemoteLockUnlock(
            enabledStatus,
            serviceStatus,
            status,
            expirationDate,
            isSecurePinRequired,
            serviceID
        )
    }
}
