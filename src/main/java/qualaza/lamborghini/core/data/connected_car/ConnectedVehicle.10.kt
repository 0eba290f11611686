package qualaza.lamborghini.core.data.connected_car

import androidx.lifecycle.Observer
import com.google.gson.Gson
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceDefinition
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceSchedule
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceService
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.LockState
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.BleIdentService
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.PilopaService
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.alerts.Circle
import technology.cariad.cat.mbb.alerts.Ellipse
import technology.cariad.cat.mbb.alerts.GeofencingDefinitionList
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.alerts.SpeedAlertDefinition
import technology.cariad.cat.mbb.alerts.ValetAlertDefinition
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.common.TimestampInterval
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.getService
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

class ConnectedVehicle (
    private val qualaZa: Vehicle
) {

    internal val valetAlertObserverFlow: MutableStateFlow<Result<Void>> =
        MutableStateFlow<Result<Void>>(Result.Initial)

    internal val speedObserverFlow: MutableStateFlow<Result<Void>> =
        MutableStateFlow<Result<Void>>(Result.Initial)

    suspend fun toggleSpeedAlert(
        speed: Int,
        timeActive: Int,
        isCurrentlyActive: Boolean,
        userLenthSystem: LengthSystem
    ): Result<Void> {
        val completable = CompletableDeferred<Result<Void>>()
        Timber.d(
            "toggleSpeedAlert speed : $speed , timeActive: $timeActive  isCurrentlyActive: $isCurrentlyActive "
        )
        // A speed of 0 is logged under the curfew event names, and any other speed under the speed
        // alert names.
        if (speed == 0) {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.SPEED_ALERT.getServiceId(),
                if (isCurrentlyActive) "set_curfew_alert" else "remove_curfew_alert"
            )
        } else {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.SPEED_ALERT.getServiceId(),
                if (isCurrentlyActive) "remove_speed_alert" else "set_speed_alert"
            )
        }
        // Loading is published before the request, and the callback replaces it with the final
        // result.
        speedObserverFlow.value = Result.Loading()
        val speedAlertService = qualaZa.speedAlertService
        // An empty list clears the active speed alert
        val speedAlertDefinitions = mutableListOf<SpeedAlertDefinition>().apply {
            if (!isCurrentlyActive) {
                add(
                    SpeedAlertDefinition(
                        "SPEED", true,
                        SpeedMeasurement(
                            speed.toDouble(),
                            if (userLenthSystem == LengthSystem.METRIC) SpeedUnit.KM_PER_H else SpeedUnit.MI_PER_H
                        ), Schedule.Simple(
                            TimestampInterval(
                                if (timeActive < 30) Date(
                                    java.time.LocalDateTime.now().minusMinutes((30 - timeActive).toLong())
                                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                                ) else Date(
                                    java.time.LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()
                                        .toEpochMilli()
                                ), Date(
                                    java.time.LocalDateTime.now().plusMinutes(timeActive.toLong())
                                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                                )
                            )
                        )
                    )
                )
            }
        }
        speedAlertService.sendDefinitions(
            speedAlertDefinitions,
            null
        ) { result ->
            val error = result.errorOrNull
            val value: Result<Void> = if (error != null) Result.Error(error) else Result.Success(null)
            speedObserverFlow.value = value
            completable.complete(value)
        }
        // Suspends until the service callback runs. If the callback never fires, this call never
        // returns.
        return completable.await()
    }

    suspend fun toggleValetAlert(
        speed: Int?,
        meterRange: Int?,
        latitude: Double?,
        longitude: Double?,
        isCurrentlyActive: Boolean
    ): Result<Void> {
        val completable = CompletableDeferred<Result<Void>>()

        val valetAlertService = qualaZa.valetAlertService

        FirebaseUtils.sendEventMethod(
            QualaZaServiceType.VALET_ALERT.getServiceId(),
            if (isCurrentlyActive) "deactivate_valet_alert" else "activate_valet_alert",
        )
        valetAlertObserverFlow.value = Result.Loading()

        if (isCurrentlyActive) {
            valetAlertService.deleteDefinition { result ->
                val error = result.errorOrNull
                val value: Result<Void> = if (error != null) Result.Error(error) else Result.Success(null)
                valetAlertObserverFlow.value = value
                completable.complete(value)
            }

        } else {
            // Activating requires latitude, longitude, meterRange and speed. A missing one throws
            // here after the flow has already been set to Loading, and no request is sent.
            val circle = Circle(
                Coordinate(latitude!!, longitude!!),
                DistanceMeasurement(meterRange!!.toDouble(), DistanceUnit.METER)
            )
            val valetAlertDefinition = ValetAlertDefinition(
                circle, SpeedMeasurement(
                    speed!!.toDouble(), SpeedUnit.KM_PER_H
                )
            )

            valetAlertService.setDefinition(
                valetAlertDefinition
            ) { result ->
                val error = result.errorOrNull
                val value: Result<Void> = if (error != null) Result.Error(error) else Result.Success(null)
                valetAlertObserverFlow.value = value
                completable.complete(value)
            }
        }
        return completable.await()
    }

    internal fun getServiceStatus(service: OperationList.Service?): QualaZaServiceStatus {
        when (service?.status) {
            is OperationList.Service.Status.Enabled -> {
                return QualaZaServiceStatus.ENABLED
            }

            is OperationList.Service.Status.Disabled -> {
                // LICENSE_EXPIRED needs both an EXPIRED license and the NO_ACTIVE_LICENSE reason.
                // It is checked before privacy mode, so it wins when both reasons are present.
                if (service?.license?.status == OperationList.Service.License.Status.EXPIRED
                    && (service?.status as OperationList.Service.Status.Disabled).reasons?.contains(
                        OperationList.Service.Status.Disabled.Reason.NO_ACTIVE_LICENSE
                    ) == true
                ) {
                    return QualaZaServiceStatus.LICENSE_EXPIRED
                }
                if ((service?.status as OperationList.Service.Status.Disabled).reasons?.contains(
                        OperationList.Service.Status.Disabled.Reason.LOCAL_VEHICLE_DISABLED
                    ) == true
                ) {
                    return QualaZaServiceStatus.DISABLED_PRIVACY_MODE
                }
                return QualaZaServiceStatus.UNAVAILABLE
            }

            else -> {
                // A null service or status also lands here as UNAVAILABLE.
                return QualaZaServiceStatus.UNAVAILABLE
            }
        }
    }

    fun getPilopa(): PilopaService {
        val pilopaOperation = qualaZa.service(
            QualaZaServiceType.PILOPA.getServiceId()
        )

        Timber.i("getPilopa() isEnabled: ${pilopaOperation?.isEnabled} status: ${pilopaOperation?.status}")
        // isCached mirrors isEnabled. A missing service gives false for both and UNAVAILABLE as
        // the status.
        return PilopaService(
            serviceEnabled = pilopaOperation?.isEnabled ?: false,
            callbackError = null,
            isCached = pilopaOperation?.isEnabled ?: false,
            isCaching = false,
            serviceId = QualaZaServiceType.PILOPA.getServiceId(),
            connectedServiceStatus = getServiceStatus(pilopaOperation)
        )
    }

    fun getBleIdent(): BleIdentService {
        val bleIdentOperation = qualaZa.service(
            QualaZaServiceType.BLE_IDENT.getServiceId()
        )

        Timber.i("getBleIdent() isEnabled: ${bleIdentOperation?.isEnabled} status: ${bleIdentOperation?.status}")
        return BleIdentService(
            serviceEnabled = bleIdentOperation?.isEnabled ?: false,
            callbackError = null,
            isCached = bleIdentOperation?.isEnabled ?: false,
            isCaching = false,
            serviceId = QualaZaServiceType.BLE_IDENT.getServiceId(),
            connectedServiceStatus = getServiceStatus(bleIdentOperation)
        )
    }

    suspend fun getGeofence(): GeofenceService {
        val geofencingService = qualaZa.geofencingService
        var isServiceOn = geofencingService.isEnabled
        var connectedServiceStatus: QualaZaServiceStatus = QualaZaServiceStatus.OFF

        val serviceStatus = getServiceStatus(geofencingService.getService())
        var geofencingDefinitionList: GeofencingDefinitionList? = null

        // In privacy mode or with an expired license, the report is not reloaded, the service is
        // reported as enabled, and no definition is returned.
        if (serviceStatus == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
            || serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED
        ) {
            connectedServiceStatus = serviceStatus
            isServiceOn = true
        } else {
            val geofencingDefinitionListResult = geofencingService.report.suspendReload()
            val mbbError = geofencingDefinitionListResult.errorOrNull
            // A report error is only logged. The null result then leaves the status at OFF.
            if (mbbError != null) {
                L.e { "getGeofence() report error: $geofencingDefinitionListResult" }
            }
            geofencingDefinitionList = geofencingDefinitionListResult.resultOrNull
            if (geofencingDefinitionList != null) {
                // ON needs at least one definition and an ACTIVATE list type. An empty list or any
                // other type counts as OFF.
                val hasActiveDefinitions = geofencingDefinitionList.definitions.isNotEmpty() &&
                        geofencingDefinitionList.type == technology.cariad.cat.mbb.alerts.Type.ACTIVATE
                connectedServiceStatus = if (hasActiveDefinitions) {
                    QualaZaServiceStatus.ON
                } else {
                    QualaZaServiceStatus.OFF
                }
            }
        }

        val serviceId = geofencingService.serviceId.rawValue
        // Modifying needs both permissions: sending definitions and deleting violations.
        val canBeModified = geofencingService.isSendDefinitionsAllowed && geofencingService.isDeleteViolationAllowed
        val expiration = geofencingService.getService()?.license?.expirationDate

        var geofencingDefinition: GeofenceDefinition? = null
        // Only the first definition is used, and only when its area is an ellipse. Other areas
        // produce no definition.
        if (geofencingDefinitionList != null
            && geofencingDefinitionList.definitions != null
            && geofencingDefinitionList.definitions.isNotEmpty()
            && geofencingDefinitionList.definitions[0].area.ellipse != null
        ) {
            val geofencingDefinitionFirst = geofencingDefinitionList.definitions[0]
            val ellipse: Ellipse? = geofencingDefinitionFirst.area.ellipse
            val longitude: Double = ellipse!!.coordinate.longitude
            val latitude: Double = ellipse.coordinate.latitude
            // The radius is truncated to whole meters, so 150.9 m becomes 150.
            val firstRadiusMeter = ellipse.firstRadius.getValue(DistanceUnit.METER).toInt()

            val geofenceSchedule: technology.cariad.cat.mbb.alerts.Schedule? = geofencingDefinitionFirst.schedule

            var geoFenceSchedule: GeofenceSchedule? = null
            if (geofenceSchedule != null) {
                // The schedule is converted through its serialized JSON, so GeofenceSchedule's
                // fields must match that JSON shape for Gson to fill them.
                val serializeSchedule = geofenceSchedule.serialize()
                if (serializeSchedule != null) {
                    geoFenceSchedule =
                        Gson().fromJson(serializeSchedule.toString(), GeofenceSchedule::class.java)
                }
            }
            geofencingDefinition = GeofenceDefinition(
                latitude,
                longitude,
                firstRadiusMeter,
                geoFenceSchedule
            )
        }

        return GeofenceService(
            serviceEnabled = isServiceOn,
            qualaZaServiceStatus = connectedServiceStatus,
            serviceId = serviceId,
            canBeModified = canBeModified,
            expiration = expiration,
            isCaching = false,
            geofenceDefinition = geofencingDefinition
        )
    }

    suspend fun toggleLockUnlock(
        isActuallyLocked: Boolean, sPin: String?, isFromUnity: Boolean
    ): Flow<Result<RemoteLockUnlock>> {
        return callbackFlow<Result<RemoteLockUnlock>> {
            Timber.e("toggleLockUnlock  CAR LOCKED: $isActuallyLocked")
            val listenerDoorRemoteLock: Observer<Result<RemoteLockUnlock>> =
                Observer { value ->
                    Timber.d("CAR LOCK getReport trySend(toggleLockUnlock()) => value: %s", value)
                    var lockState: LockState?
                    if (value is Result.Success) {
                        lockState = if (value.value?.isLocked == true) LockState.LOCKED else LockState.UNLOCKED
                        trySend(
                            Result.Success(
                                RemoteLockUnlock(
                                    lockState = lockState,
                                    remoteOperation = value.value?.remoteOperation,
                                    contactSystemName = value.value?.contactSystemName,
                                    contactSystemLabel = value.value?.contactSystemLabel,
                                    timestamp = value.value?.timestamp,
                                    vin = value.value?.vin
                                )
                            )
                        )
                    } else if (value is Result.Error) {
                        trySend(Result.Error(value.error))
                    }

                    // The car already has the requested state, so report it as reached
                    if (value is Result.Error && value.error is MBBError.AlreadyInRequestedState) {
                        lockState = if (isActuallyLocked) LockState.LOCKED else LockState.UNLOCKED
                        // This success follows the error sent above. With the conflated buffer, a
                        // slow collector may see only this latest value.
                        trySend(Result.Success(RemoteLockUnlock(lockState = lockState)))
                    }
                }
            val doorRemoteLock = qualaZa.doorRemoteLock
            val report = doorRemoteLock.report
            // The report observer is registered before the command is sent, so the report update
            // it triggers is not missed.
            report.observeForever(listenerDoorRemoteLock)

            val observerLockUnlock: Observer<Void?> = object : Observer<Void?> {
                override fun onChanged(t: Void?) {
                    // The analytics event is skipped for calls from Unity, and it is sent only
                    // once the notification arrives, not when the command is issued.
                    if (!isFromUnity) {
                        FirebaseUtils.sendEventMethod(
                            QualaZaServiceType.DOOR_REMOTE_LOCK.getServiceId(),
                            if (isActuallyLocked) "unlock_car_attempt" else "lock_car_attempt"
                        )
                    }
                    Timber.d("CAR LOCK send request")
                    // After the first notification both observers detach, so later report changes
                    // are no longer forwarded. The flow itself stays open until the collector
                    // cancels.
                    report.removeObserver(listenerDoorRemoteLock)
                    doorRemoteLock.notification
                        .removeObserver(this)
                }
            }

            doorRemoteLock.notification
                .observeForever(observerLockUnlock)

            // When the car is locked, the command is an unlock using the PIN. Otherwise it locks,
            // and no PIN is passed.
            if (isActuallyLocked) doorRemoteLock.unlock(sPin) else doorRemoteLock.lock()
            // Runs on cancellation or close and removes any observers still attached.
            awaitClose {
                report.removeObserver(listenerDoorRemoteLock)
                doorRemoteLock.notification
                    .removeObserver(observerLockUnlock)
            }
        }
            .buffer(CONFLATED)
            .flowOn(Dispatchers.IO)
            .catch {
                Timber.e(it.toString())
                // Upstream exceptions end the flow with a single Error result, using "Unknown
                // error" when the exception has no message.
                emit(
                    Result.Error(
                        MBBError.Error(it.message ?: "Unknown error")
                    )
                )
            }
    }

}
