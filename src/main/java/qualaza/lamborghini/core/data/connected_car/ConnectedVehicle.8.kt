package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.getService
import technology.cariad.cat.mbb.remotebatterycharge.RemoteBatteryChargeReport
import technology.cariad.cat.mbb.remotedeparturetime.TimersAndProfilesReport
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationReport
import technology.cariad.cat.mbb.remotetripstatistics.TripType
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import timber.log.Timber

class ConnectedVehicle(
    private val qualaZa: Vehicle,
    internal val scope: CoroutineScope
) {

    internal suspend fun getRemoteBatteryCharge(): RemoteBatteryChargeService {
        Timber.i("getRemoteBatteryCharge() isEnabled: ${qualaZa.getRemoteBatteryChargeService().isEnabled} status: ${qualaZa.getRemoteBatteryChargeService().getService()?.getStatus()}")
        val status = getServiceStatus(service = qualaZa.getRemoteBatteryChargeService().getService())
        // If the reload fails, this stays equal to isEnabled and the report stays null, so the
        // result has null charger fields.
        var isReportSupported = qualaZa.getRemoteBatteryChargeService().isEnabled
        var remoteBatteryChargeReport: RemoteBatteryChargeReport? = null
        // The report is reloaded only when the service is neither in privacy mode nor
        // license-expired. Otherwise no vehicle request is made, and chargerSettings and
        // chargerStatus stay null.
        if (status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && status != QualaZaServiceStatus.LICENSE_EXPIRED) {
            when (val result = qualaZa.getRemoteBatteryChargeService().getReport().suspendReload()) {
                is Failure -> {
                    L.e { result.error.getLogMessage() ?: "Remote battery charge get report failed" }
                }
                is Success -> {
                    remoteBatteryChargeReport = result.result
                }
            }
        } else {
            // Without a report reload the flag is reported as set
            isReportSupported = true
        }
        // isActivationAllowed is always false here, whatever the service status.
        return RemoteBatteryChargeService(
            isReportSupported = isReportSupported,
            licenseExpiry = qualaZa.getRemoteBatteryChargeService().getService()?.license?.expirationDate,
            isEnabled = qualaZa.getRemoteBatteryChargeService().isEnabled,
            isActivationAllowed = false,
            serviceId = QualaZaServiceType.REMOTE_BATTERY_CHARGE.serviceId,
            status = status,
            remoteBatteryChargeService = qualaZa.getRemoteBatteryChargeService(),
            chargerSettings = remoteBatteryChargeReport?.chargerSettings,
            chargerStatus = remoteBatteryChargeReport?.chargerStatus,
        )
    }

    internal suspend fun getRemotePretripClimatisation(): RemotePretripClimatisation {
        Timber.i("getRemotePretripClimatisation() isEnabled: ${qualaZa.getRemotePretripClimatisationService().isEnabled} status: ${qualaZa.getRemotePretripClimatisationService().getService()?.getStatus()}")
        val status = getServiceStatus(service = qualaZa.getRemotePretripClimatisationService().getService())
        var isReportSupported = qualaZa.getRemotePretripClimatisationService().isEnabled
        var remotePretripClimatisationReport: RemotePretripClimatisationReport? = null
        // The reload is skipped in privacy mode or when the license has expired. In those cases
        // climaterSettings and climaterStatus stay null.
        if (status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && status != QualaZaServiceStatus.LICENSE_EXPIRED) {
            when (val result = qualaZa.getRemotePretripClimatisationService().getReport().suspendReload()) {
                is Failure -> {
                    L.e { result.error.getLogMessage() ?: "Remote pre-trip climatisation get report failed" }
                }
                is Success -> {
                    remotePretripClimatisationReport = result.result
                }
            }
        } else {
            // Without a report reload the flag is reported as set
            isReportSupported = true
        }
        return RemotePretripClimatisation(
            isReportSupported = isReportSupported,
            licenseExpiry = qualaZa.getRemotePretripClimatisationService().getService()?.license?.expirationDate,
            isEnabled = qualaZa.getRemotePretripClimatisationService().isEnabled,
            isActivationAllowed = false,
            serviceId = QualaZaServiceType.REMOTE_PRETRIP_CLIMATISATION.serviceId,
            status = status,
            remotePretripClimatisationService = qualaZa.getRemotePretripClimatisationService(),
            climaterSettings = remotePretripClimatisationReport?.climaterSettings,
            climaterStatus = remotePretripClimatisationReport?.climaterStatus,
        )
    }

    internal suspend fun getRemoteDepartureTime(): RemoteDepartureTime {
        Timber.i("getRemoteDepartureTime() isEnabled: ${qualaZa.getRemoteDepartureTimeService().isEnabled} status: ${qualaZa.getRemoteDepartureTimeService().getService()?.getStatus()}")
        val status = getServiceStatus(service = qualaZa.getRemoteDepartureTimeService().getService())
        var isReportSupported = qualaZa.getRemoteDepartureTimeService().isEnabled
        var departureTimeReport: TimersAndProfilesReport? = null
        // The reload is skipped in privacy mode or when the license has expired. In those cases
        // timers, profiles and settings all stay null.
        if (status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && status != QualaZaServiceStatus.LICENSE_EXPIRED) {
            when (val result = qualaZa.getRemoteDepartureTimeService().getReport().suspendReload()) {
                is Failure -> {
                    L.e { result.error.getLogMessage() ?: "Remote departure time get report failed" }
                }
                is Success -> {
                    departureTimeReport = result.result
                }
            }
        } else {
            // Without a report reload the flag is reported as set
            isReportSupported = true
        }
        return RemoteDepartureTime(
            isReportSupported = isReportSupported,
            licenseExpiry = qualaZa.getRemoteDepartureTimeService().getService()?.license?.expirationDate,
            isEnabled = qualaZa.getRemoteDepartureTimeService().isEnabled,
            isActivationAllowed = false,
            serviceId = QualaZaServiceType.REMOTE_DEPARTURE_TIME.serviceId,
            status = status,
            remoteDepartureTime = qualaZa.getRemoteDepartureTimeService(),
            timers = departureTimeReport?.timers,
            profiles = departureTimeReport?.profiles,
            settings = departureTimeReport?.settings,
        )
    }

    fun isBoardDiariesEnabled(): Boolean {
        // This is true if either board diaries service ID is enabled. An ID the vehicle does not
        // have counts as false.
        return qualaZa.service(QualaZaServiceType.BOARD_DIARIES_v1.serviceId)?.isEnabled ?: false
            || qualaZa.service(QualaZaServiceType.BOARD_DIARIES.serviceId)?.isEnabled ?: false
    }

    suspend fun getRTS(startDate: Date, longTrips: Boolean, userLengthSystem: LengthSystem): Result<List<Trip>> {
        Timber.i("getRTS longTrips: $longTrips")
        // The deferred turns the one-shot loadTrips callback into a suspending result. Every
        // branch must complete it, or await never returns.
        val deferred = CompletableDeferred<Result<List<Trip>>>()
        if (qualaZa.getRemoteTripStatisticsService().isLoadTripsAllowed) {
            val tripType = if (longTrips) {
                TripType.LONG_TERM
            } else {
                TripType.SHORT_TERM
            }

            // This loads trips from startDate up to the current time. The second type of result is
            // mapped per trip with the user's length system.
            qualaZa.getRemoteTripStatisticsService().loadTrips(tripType, startDate, Date(), null) { result ->
                when (result) {
                    is Success -> deferred.complete(Result.Success(result.result.map { trip -> Trip(trip, userLengthSystem) }))
                    is Failure -> deferred.complete(Result.Failed(Exception()))
                }
            }
        } else {
            // When loading is not allowed, the result fails at once and no vehicle request is
            // made.
            deferred.complete(Result.Failed(Exception()))
        }
        // This suspends until the callback completes the deferred. A failure carries a plain
        // Exception, not the error reported by the vehicle service.
        return deferred.await()
    }

    /**
     * The flow emits exactly one result and never closes on its own. Collectors have to cancel,
     * for example with first(), after receiving it.
     */
    suspend fun deleteRTS(longTrips: Boolean): Flow<Result<Boolean>> = callbackFlow {
        Timber.i("deleteRTSLongTerm")
        if (getQualaZa().getRemoteTripStatisticsService().isDeleteAllTripDataAllowed) {
            val tripType = if (longTrips) {
                TripType.LONG_TERM
            } else {
                TripType.SHORT_TERM
            }
            // The callback may arrive on another thread, which is why values are sent with
            // trySendBlocking rather than a suspending send.
            getQualaZa().getRemoteTripStatisticsService().deleteAllTrips(tripType, null) { result ->
                when (result) {
                    is Success -> trySendBlocking(Result.Success(true))
                    is Failure -> trySendBlocking(Result.Failed(Exception()))
                }
            }
        } else {
            // When deleting is not allowed, a failure is emitted at once and no delete request is
            // made.
            trySendBlocking(Result.Failed(Exception()))
        }
        // Keeping the producer open is needed so the deleteAllTrips callback can still send after
        // this block has run.
        awaitClose { close() }
    }

    fun isRTSEnabled(): Boolean {
        return qualaZa.getRemoteTripStatisticsService().isEnabled
    }
}
