package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlashException
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.util.OperationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashError
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource
import technology.cariad.cat.mbb.remotepretripclimatisation.TargetTemperatureMeasurement
import technology.cariad.cat.mbb.rolesandrights.SecurePinError
import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion
import technology.cariad.cat.observing.suspendLoadIfNotYetLoaded
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.TemperatureUnit
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

class ConnectedVehicle(
    val qualaZa: Vehicle,
    private val scope: CoroutineScope
) {

    /**
     * Several vehicle errors collapse into one app error. Both permission errors and both
     * pending-action errors (local or remote) map alike. Every honk-and-flash error other than an
     * unavailable position is reported as out of range.
     */
    private fun mapMBBError(error: MBBError): OperationException {
        return when (error) {
            is MBBError.InsufficientPermissions -> OperationException.Companion.InsufficientPermissions()
            is MBBError.PermissionDenied -> OperationException.Companion.InsufficientPermissions()
            is MBBError.BatteryProtectionActive -> OperationException.Companion.BatteryProtectionActive()
            is MBBError.LocalPendingActionRunning -> OperationException.Companion.ActionAlreadyRunning()
            is MBBError.RemotePendingActionRunning -> OperationException.Companion.ActionAlreadyRunning()
            is MBBError.HonkAndFlash -> {
                if (error.error is RemoteHonkAndFlashError.VehiclePositionUnavailable)
                    RemoteHonkAndFlashException.VehiclePositionNotAvailable()
                else
                    RemoteHonkAndFlashException.VehicleOutOfRange()
            }
            is MBBError.SecurePin -> when (error.error) {
                is SecurePinError.InvalidSecurePin ->
                    OperationException.Companion.InvalidSecurePin()

                is SecurePinError.Locked ->
                    OperationException.Companion.SecurePinLocked()

                is SecurePinError.AlreadySet ->
                    OperationException.Companion.SecurePinAlreadySet()

                else -> OperationException.Companion.SecurePinGenericError()
            }
            else -> OperationException.Companion.GenericError()
        }
    }

    // Returns the SPIN version (1 or 2), 0 when unknown and -1 when loading failed.
    suspend fun getSpinVersionForWidget(connectivityType: String, checkSwitch: Boolean = false): Int {
        Timber.i("isSpinSet")
        val backendId = LamboBackend.fromString(connectivityType)

        // SDP backends report version 2 without asking the vehicle; checkSwitch forces a real
        // lookup instead.
        if (LamboBackend.SDP == backendId && !checkSwitch) {
            return 2
        }

        var spinVer: Int = 0
        val mVersion = qualaZa.mbbConnector.userSecurePINVersion
        suspendReload(mVersion).run {

            this.resultOrNull?.let {
                Timber.i("isSpinSet : $it")
                spinVer = when (it) {
                    SecurityPINVersion.V1 -> 1
                    SecurityPINVersion.V2 -> 2
                    else -> 0
                }
                // This returns from getSpinVersionForWidget itself, so the error branch below runs
                // only when there is no result.
                return spinVer
            } ?: run {
                Timber.i("isSpinSet : error ${errorOrNull}")
                // -1 needs an actual error. A reload with neither result nor error gives 0, the
                // same as an unrecognised version.
                return  if(errorOrNull != null) -1 else 0;
            }
        }
    }


    // Uses the cached SPIN version and reloads it unless version 2 is already known.
    suspend fun getSpinVersion(connectivityType: String, checkSwitch: Boolean = false): Int {
        Timber.i("isSpinSet")
        val backendId = LamboBackend.fromString(connectivityType)

        if (LamboBackend.SDP == backendId && !checkSwitch) {
            return 2
        }

        var spinVer: Int = 0
        val mVersion = qualaZa.mbbConnector.userSecurePINVersion
        suspendLoadIfNotYetLoaded(mVersion).run {

            this.resultOrNull?.let {
                Timber.i("isSpinSet : $it")
                spinVer = when (it) {
                    SecurityPINVersion.V1 -> 1
                    SecurityPINVersion.V2 -> 2
                    else -> 0
                }
            } ?: run {
                Timber.i("isSpinSet : error ${errorOrNull}")
                spinVer = if(errorOrNull != null) -1 else 0;
            }

            // Only a known V2 ends here. V1, unknown and failed loads all fall through to a forced
            // reload, so a cached V1 is always checked again against the backend.
            return if(spinVer != 2)
                getSpinVersionForWidget(connectivityType,checkSwitch)
            else
                spinVer
        }
    }

    suspend fun startClimatisation(
        selectedTemperature: Float,
        climaStatus: Map<ClimaPosition, Boolean>? = null,
        usertemperatureSystem: TemperatureSystem
    ): Flow<Result<RemotePretripClimatisation>> = callbackFlow {
        // Loading is always the first value, before the request is sent.
        trySendBlocking(Result.Loading())
        Timber.i("remotePreTripClimatisation ->  ")
        val actionObserver = object : PendingActionCoordinator.ActionObserver {
            override fun onActionFailed(error: MBBError) {
                trySendBlocking(Result.Error(mapMBBError(error)))
            }
        }
        // The observer is registered before the start request so that failures reported later by
        // the coordinator still reach this flow. It is bound to the producer scope and removed in
        // awaitClose.
        qualaZa.remotePretripClimatisationService.pendingActionCoordinator.addActionObserver(
            synchronous = false,
            coroutineScope = this,
            actionObserver = actionObserver
        )
        Timber.i("start climatisation")
        val data = HashMap<ClimaterElementPosition, Boolean>()
        // A null map or a missing position means that seat is off. The upper seats map to the
        // front and the lower seats to the rear.
        data.put(ClimaterElementPosition.FRONT_LEFT, climaStatus?.get(ClimaPosition.SEAT_TOP_LEFT) ?: false)
        data.put(ClimaterElementPosition.FRONT_RIGHT, climaStatus?.get(ClimaPosition.SEAT_TOP_RIGHT) ?: false)
        data.put(ClimaterElementPosition.REAR_LEFT, climaStatus?.get(ClimaPosition.SEAT_BOTTOM_LEFT) ?: false)
        data.put(ClimaterElementPosition.REAR_RIGHT, climaStatus?.get(ClimaPosition.SEAT_BOTTOM_RIGHT) ?: false)
        qualaZa.remotePretripClimatisationService.startClimatisation(
            ClimaterSettings(
                TargetTemperatureMeasurement(
                    selectedTemperature, if (usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS else TemperatureUnit.FAHRENHEIT
                ), true, HeaterSource.ELECTRIC,
                ClimaterElementSettings(climaStatus?.get(ClimaPosition.DEFROST), true, data)
            ),
            resultCallback = { if (it.errorOrNull != null) close() }
        )
        awaitClose {
            qualaZa.remotePretripClimatisationService.pendingActionCoordinator.removeActionObserver(actionObserver)
        }
    }.flowOn(Dispatchers.IO).catch { Timber.e(it) }

    suspend fun stopClimatisation(): Flow<Result<RemotePretripClimatisation>> = callbackFlow {
        trySendBlocking(Result.Loading())
        Timber.i("remotePreTripClimatisation ->  ")
        val actionObserver = object : PendingActionCoordinator.ActionObserver {
            override fun onActionFailed(error: MBBError) {
                trySendBlocking(Result.Error(mapMBBError(error)))
            }
        }
        qualaZa.remotePretripClimatisationService.pendingActionCoordinator.addActionObserver(
            synchronous = false,
            coroutineScope = this,
            actionObserver = actionObserver
        )
        Timber.i("stop climatisation")
        if (qualaZa.remotePretripClimatisationService.isStopClimatisationAllowed) {
            // As with start, success leaves the flow open, and only an error result closes it.
            qualaZa.remotePretripClimatisationService.stopClimatisation(null, resultCallback = { if (it.errorOrNull != null) close() })
            awaitClose {
                qualaZa.remotePretripClimatisationService.pendingActionCoordinator.removeActionObserver(actionObserver)
            }
        }
    }.flowOn(Dispatchers.IO).catch { Timber.e(it) }

}
