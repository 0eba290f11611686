package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteHeatingException
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.Timer
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import qualaza.lamborghini.dashboard.util.OperationException
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.alerts.Area
import technology.cariad.cat.mbb.alerts.Ellipse
import technology.cariad.cat.mbb.alerts.GeofencingDefinition
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.alerts.ZoneType
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.common.TimestampInterval
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remoteheating.DepartureTimer
import technology.cariad.cat.mbb.remoteheating.HeaterMode
import technology.cariad.cat.mbb.remoteheating.HeatingAction
import technology.cariad.cat.mbb.remoteheating.HeatingActionError
import technology.cariad.cat.mbb.remoteheating.TimerId
import technology.cariad.cat.mbb.remotehonkandflash.RemoteHonkAndFlashAction
import technology.cariad.cat.mbb.remotehonkandflash.ServiceRequest
import technology.cariad.cat.mbb.vehicletracking.CertificateType
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import timber.log.Timber

data class ConnectedVehicle(
    private val scope: CoroutineScope,
    private val uid: String,
    private val carId: String,
    private val qualaZa: Vehicle,
    val onError: (Exception) -> Unit = {},
    private val identificationService: IdentificationService? = null
) {
    // This starts empty, so an update before any load yields a single-item list.
    private var listServices: List<QualaZaService> = emptyList()
    private val geofenceObserverFlow: MutableStateFlow<Result<Void?>> =
        MutableStateFlow(Result.Loading())

    suspend fun downloadVTSCertificate(countryIsoCode: String?): Result<ByteArray>? {
        val deferred: CompletableDeferred<Result<ByteArray>?> = CompletableDeferred()
        val connection =
            qualaZa.vehicleTrackingService
        if (connection.isGetCertificateAllowed) {
            connection.loadCertificate(
                type = if (countryIsoCode.equals("GB", true))
                    CertificateType.INSURANCE
                else
                    CertificateType.ACTIVATION,
                callback = VtsCertificateCallback(deferred, this)
            )
        } else {
            // Completing here makes the await below return at once without calling the service.
            deferred.complete(Result.Failed(DashboardExceptions.OperationNotAllowed()))
        }
        return deferred.await()
    }

    suspend fun loadVTSSecureCenter(): SecureCenter? {
        val deferred: CompletableDeferred<SecureCenter?> = CompletableDeferred()
        val connection =
            qualaZa.vehicleTrackingService
        if (connection.isGetSecureCenterAllowed) {
            connection.loadSecureCenter(
                callback = SecureCenterCallback(deferred)
            )
        } else {
            // When the secure center may not be loaded, this returns null rather than a failure.
            deferred.complete(null)
        }
        return deferred.await()
    }

    suspend fun getVTSSpecialModes(): Result<List<SpecialMode>>? {
        val deferred: CompletableDeferred<Result<List<SpecialMode>>?> = CompletableDeferred()
        qualaZa.vehicleTrackingService.loadSpecialModes(
            callback = SpecialModesCallback(deferred, this)
        )
        return deferred.await()
    }

    suspend fun toggleGeofence(
        meterRange: Int?,
        latitude: Double?,
        longitude: Double?,
        isSafeArea: Boolean?,
        minutesActive: Int?,
        isCurrentlyActive: Boolean
    ): Result<Void?>? {
        val deferred: CompletableDeferred<Result<Void?>?> = CompletableDeferred()
        val geofenceService = qualaZa.geofencingService
        // Each call resets the observed geofence state to Loading before anything else.
        geofenceObserverFlow.value = Result.Loading()
        if (geofenceService.isSendDefinitionsAllowed) {
            // Which analytics event is sent depends on the current state: remove when active, set
            // otherwise.
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.GEOFENCE.serviceId,
                if (isCurrentlyActive) {
                    "remove_geo_fencing"
                } else {
                    "set_geo_fencing"
                }
            )
            if (isCurrentlyActive) {
                // Removing a geofence sends an empty definitions list rather than deleting one by
                // identifier.
                geofenceService.sendDefinitions(
                    definitions = emptyList(),
                    callback = GeofenceRemoveCallback(
                        continuation = deferred,
                        isOverridingCurrent = this
                    )
                )
            } else {
                geofenceService.sendDefinitions(
                    definitions = listOf(
                        GeofencingDefinition(
                            identifier = null,
                            geofenceEnabled = true,
                            area = Area(
                                zoneType = if (isSafeArea!!) {
                                    ZoneType.GREEN
                                } else {
                                    ZoneType.RED
                                },
                                zone = Ellipse(
                                    center = Coordinate(latitude!!, longitude!!),
                                    semiMajor = DistanceMeasurement(
                                        meterRange!!.toDouble(),
                                        DistanceUnit.METER
                                    )
                                )
                            ),
                            schedule = Schedule.Simple(
                                activationInterval = TimestampInterval(
                                    start = if (minutesActive!! < 30) {
                                        // The start is moved back so the activation window is
                                        // never shorter than 30 minutes. For example,
                                        // minutesActive = 10 gives start = now − 20 min and end =
                                        // now + 10 min, a 30-minute window. For 30 or more the
                                        // window runs from now to now + minutesActive.
                                        Date(
                                            LocalDateTime.now()
                                                .minusMinutes((30 - minutesActive).toLong())
                                                .atZone(ZoneId.systemDefault())
                                                .toInstant()
                                                .toEpochMilli()
                                        )
                                    } else {
                                        Date(
                                            LocalDateTime.now().atZone(ZoneId.systemDefault())
                                                .toInstant()
                                                .toEpochMilli()
                                        )
                                    },
                                    end = Date(
                                        LocalDateTime.now()
                                            .plusMinutes(minutesActive.toLong())
                                            .atZone(ZoneId.systemDefault()).toInstant()
                                            .toEpochMilli()
                                    )
                                )
                            )
                        )
                    ),
                    callback = GeofenceSetCallback(deferred, this)
                )
            }
        } else {
            deferred.complete(
                Result.Failed(
                    DashboardExceptions.OperationNotAllowed()
                )
            )
        }
        return deferred.await()
    }

    private suspend fun updatedServiceOnChannel(service: QualaZaService) {
        // The update works on a copy, so listServices itself is not changed here. The new entry
        // replaces any with the same serviceId and is placed last.
        val updatedList =
            listServices.toMutableList().apply {
                removeIf { it.serviceId == service.serviceId }
                add(service)
            }

        updateServicesChannel(
            Result.Success(updatedList)
        )
    }

    suspend fun toggleHonkAndFlash(
        latitude: Double,
        longitude: Double,
        isFromUnity: Boolean
    ): Flow<Result<RemoteHonkAndFlash>?> = callbackFlow {
        Timber.i("toggleHonkAndFlash")
        val observer = ToggleHonkAndFlashActionObserver(
            scope = this@callbackFlow,
            this@ConnectedVehicle
        )
        qualaZa.remoteHonkAndFlashService.pendingActionCoordinator.addActionObserver(
            true,
            this,
            observer
        )

        // Unity-originated requests log a separate action instead of the per-service event.
        if (isFromUnity) {
            FirebaseUtils.sendAction("remote_honk_and_flash_from_unity")
        } else {
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.RHF.serviceId,
                "honk_and_flash"
            )
        }
        qualaZa.remoteHonkAndFlashService.performServiceRequest(
            serviceRequest = ServiceRequest(
                action = RemoteHonkAndFlashAction.Type.HONK_AND_FLASH,
                duration = TimeMeasurement(5.0, TimeUnit.SECOND),
                longitude = longitude,
                latitude = latitude
            ), requester = null, autoDownload = null,
            callback = HonkAndFlashCallback(this, this@ConnectedVehicle)
        )
        // The observer is removed only when the flow closes, so it keeps receiving status changes
        // while collected.
        awaitClose {
            qualaZa.remoteHonkAndFlashService.pendingActionCoordinator.removeActionObserver(
                observer
            )
        }

    }

    suspend fun toggleRemoteHeating(
        sPin: String?,
        isQuickAction: Boolean,
        minutesBeforeDeparting: Int?,
        isCurrentlyActive: Boolean,
        timers: List<Timer>?,
        isFromUnity: Boolean
    ): Result<Void?>? {
        Timber.i("toggleRemoteHeating isQuickAction: $isQuickAction")
        val result: CompletableDeferred<Result<Void?>?> =
            CompletableDeferred()
        val heatingActionObserver = object : PendingActionCoordinator.ActionObserver<HeatingAction> {

            override fun onActionChanged(
                action: HeatingAction,
                pendingStatus: PendingStatus,
                error: MBBError?
            ) {
                when (pendingStatus) {
                    PendingStatus.FINISHED -> {
                        // Remove the action observer
                        qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                            this
                        )
                        // remoteHeatingFinished is a suspend function, and onActionChanged is not,
                        // so it runs in the injected scope.
                        scope.launch {
                            remoteHeatingFinished(continuation = result, onError = onError)
                        }
                    }

                    PendingStatus.FAILED -> {
                        Timber.e("HeatingActionObserver FAILED : ${action.error?.rawValue} - ${error?.description}")

                        // Remove the action observer
                        qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                            this
                        )

                        // Known heating errors map to specific exceptions. Any other value, null
                        // included, falls back to mapMBBError with the coordinator's error.
                        result.complete(
                            Result.Failed(
                                when (action.error) {
                                    HeatingActionError.gatewayError -> OperationException.Companion.GenericError()
                                    HeatingActionError.gatewayTimeout -> OperationException.Companion.Timeout()
                                    HeatingActionError.vehicleBatteryLevelLow -> RemoteHeatingException.VehicleBatteryLow()
                                    HeatingActionError.vehicleFuelLevelLow -> RemoteHeatingException.VehicleFuelLevelLow()
                                    HeatingActionError.vehicleIgnitionOn -> RemoteHeatingException.VehicleIgnitionOn()
                                    else -> mapMBBError(error)
                                }
                            )
                        )
                    }

                    // A suspended action counts as a failure and ends the wait.
                    PendingStatus.SUSPENDED -> {
                        Timber.e("HeatingActionObserver SUSPENDED")
                        // Remove the action observer
                        qualaZa.remoteHeatingService.pendingActionCoordinator.removeActionObserver(
                            this
                        )
                        // Complete the result as failed with the error message
                        result.complete(Result.Failed(mapMBBError(error)))
                    }

                    else -> {}
                }
            }

            // Nothing is done when no action is pending, so the result waits on the request
            // callback.
            override fun onNoActionAvailable() {
            }
        }
        // Register the action observer
        qualaZa.remoteHeatingService.pendingActionCoordinator.addActionObserver(
            false,
            null,
            heatingActionObserver
        )
        if (isQuickAction) {
            // Unity-originated quick actions log the same action whether starting or stopping.
            if (isFromUnity) {
                FirebaseUtils.sendAction("remote_auxiliary_heating_from_unity")
            } else {
                FirebaseUtils.sendEventMethod(
                    QualaZaServiceType.RAH.serviceId,
                    if (isCurrentlyActive) {
                        "quick_stop_remote_heating"
                    } else {
                        "quick_start_remote_heating"
                    }
                )
            }
            if (isCurrentlyActive) {
                qualaZa.remoteHeatingService.quickStop(
                    sPin = sPin,
                    callback = QuickStopCallback(
                        continuation = result,
                        isQuickStopingRemoteHeating = this@ConnectedVehicle
                    )
                )
            } else {
                qualaZa.remoteHeatingService.quickStart(
                    requester = null,
                    duration = TimeMeasurement(
                        value = minutesBeforeDeparting!!.toDouble(),
                        unit = TimeUnit.MINUTE
                    ),
                    sPin = sPin,
                    callback = QuickStartCallback(
                        continuation = result,
                        isQuickStartingRemoteHeating = this@ConnectedVehicle
                    )
                )
            }
        } else {
            timers?.let { t ->
                val timersMap = t.map { timer ->
                    Pair(
                        if (timer.id == 1) TimerId.TIMER_1 else TimerId.TIMER_2,
                        DepartureTimer(
                            departureTime = Date(
                                timer.departureTimer.atZone(ZoneId.systemDefault())
                                    .toInstant().toEpochMilli()
                            ),
                            isActive = timer.isProgrammed
                        )
                    )
                }.toMap()
                val isAnyTimerProgrammed = t.any { it.isProgrammed }
                FirebaseUtils.sendEventMethod(
                    QualaZaServiceType.RAH.serviceId,
                    "toggle_remote_heating_timer"
                )
                qualaZa.remoteHeatingService.sendTimer(
                    timers = timersMap,
                    heaterMode = HeaterMode.NORMAL,
                    sPin = if (isAnyTimerProgrammed) {
                        sPin
                    } else {
                        null
                    },
                    requester = null,
                    callback = TimerCallback(
                        continuation = result,
                        isUpdatingTimers = this
                    )
                )
            } ?: result.complete(Result.Failed(Exception("Error")))
        }
        // Suspends until a callback or the observer completes the deferred. CompletableDeferred
        // keeps only the first completion; later complete calls return false.
        return result.await()
    }

}
