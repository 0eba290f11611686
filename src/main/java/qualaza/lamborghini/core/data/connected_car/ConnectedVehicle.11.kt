package qualaza.lamborghini.core.data.connected_car

import android.content.Context
import qualaza.lamborghini.core.data.connected_car.vehicle_status.VehicleLockStatusMapper
import qualaza.lamborghini.core.data.connected_car.vehicle_status.VehicleOpenStatusMapper
import qualaza.lamborghini.core.data.connected_car.vehicle_status.WindowStatusMapper
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.DriveStatusType
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatus
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoor
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorEnum
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.VehicleWindow
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window.WindowEnum
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.utils.Result
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.status.LightStatus
import technology.cariad.cat.mbb.status.OpenStatus
import technology.cariad.cat.mbb.status.WindowStatus
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TemperatureUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.measurement.VolumeUnit
import technology.cariad.cat.utility.result.getErrorOrNull
import timber.log.Timber

internal class ConnectedVehicle(
    private val context: Context,
    val qualaZa: Vehicle,
    scope: CoroutineScope,
)
{


    /**
     * Used for work that must outlive a single warnings collection.
     */
    private val scope: CoroutineScope = scope

    /**
     * Starts as Idle, and getWarningsFlow replays the current value to every new collector.
     */
    private val sharedFlowWarnings = MutableStateFlow<Result<List<Warning>>>(Result.Idle)

    /**
     * Starts true. It is atomic so startPolling and stopPolling may be called from any thread.
     */
    private var needPolling = AtomicBoolean(true)
    private fun getVehicleStatusReport(): VehicleStatus? {
        val vehicleLockStatusMapper = VehicleLockStatusMapper()
        val vehicleOpenStatusMapper = VehicleOpenStatusMapper()
        val windowStatusMapper = WindowStatusMapper()
        Timber.i("getVehicleStatusReport()")
        Timber.d("vehicleStatusReportService.report.suspendReload() not null")
        // Reads the cached report without reloading it and writes it to a log file on every call.
        // Returns null when no report is held yet.
        qualaZa.vehicleStatusReportService.report.value?.let { it ->
            QuartettLogging.saveLogFile(context, "VsrStored", "VsrStored_${qualaZa.vin}", it.toString())
            Timber.d("vehicleStatusReportService.report -> value : $it")
            val vehicleStatus = VehicleStatus(
                outsideTemperatureInKelvin = it.outsideTemperature?.getValue(TemperatureUnit.DECI_KELVIN),
                timeToServiceInDays = it.service?.nextServiceTime?.getValue(TimeUnit.DAY),
                distanceToServiceInMeters = it.service?.nextServiceDistance?.getValue(DistanceUnit.METER),
                totalRangeInMeters = it.totalRange?.getValue(DistanceUnit.METER),
                oilLevelInLiters = it.oilStatus?.currentOilLevel?.getValue(VolumeUnit.LITER),
                fuelLevelInPercent = it.fuelLevelInPercent,
                batteryLevelInPercent = it.stateOfChargeInPercent,
                mileageInMeters = it.mileage?.getValue(DistanceUnit.METER),
                vehicleDoors = it.body?.let { body ->
                    listOfNotNull(
                        body.doorFrontLeft?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_FL,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.doorFrontRight?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_FR,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.doorRearLeft?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_RL,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.doorRearRight?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_RR,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.trunk?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_TRUNK,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                        body.hood?.let { doorStatus ->
                            VehicleDoor(
                                VehicleDoorEnum.DOOR_BONNET,
                                vehicleLockStatusMapper.mapTo(doorStatus),
                                vehicleOpenStatusMapper.mapTo(doorStatus)
                            )
                        },
                    )
                },
                vehicleWindow = it.body?.let { body ->
                    Timber.d("VSR value.body?: ${it.body}")
                    // A null body yields a null list rather than an empty one. Windows without a
                    // status or marked NOT_SUPPORTED are left out.
                    listOfNotNull(
                        getWindowOrNull(
                            body.windowFrontLeft,
                            WindowEnum.WINDOW_FL,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.windowFrontRight,
                            WindowEnum.WINDOW_FR,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.windowRearLeft,
                            WindowEnum.WINDOW_RL,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.windowRearRight,
                            WindowEnum.WINDOW_RR,
                            windowStatusMapper
                        ),
                        getWindowOrNull(body.sunroof, WindowEnum.SUNROOF_1, windowStatusMapper),
                        getWindowOrNull(
                            body.sunroofRear,
                            WindowEnum.SUNROOF_3,
                            windowStatusMapper
                        ),
                        getWindowOrNull(
                            body.convertibleTop,
                            WindowEnum.CAPOTE,
                            windowStatusMapper
                        ),
                    )
                },
                isParkingLight = listOf(
                    LightStatus.BOTH_ON,
                    LightStatus.LEFT_ON,
                    LightStatus.RIGHT_ON
                ).contains(it.parkingLight),
                primaryDriveStatus = DriveStatusType.fromInt(it.primaryDrive?.driveType?.value),
                secondaryDriveStatus = DriveStatusType.fromInt(it.secondaryDrive?.driveType?.value)
            )

            return vehicleStatus
        }
        Timber.e("No Values for Report")
        return null
    }

    suspend fun getVSR(): Result<VehicleStatus> {
        val result = CompletableDeferred<Result<VehicleStatus>>()
        Timber.i("getVSR()")

        // Asks for a fresh report first; the reload below surfaces any error from it. On success
        // the report is read from the cached value in getVehicleStatusReport.
        qualaZa.vehicleStatusReportService.refresh()
        qualaZa.vehicleStatusReportService.report
            .suspendReload()
            .getErrorOrNull()
            ?.let { error ->
                L.e { "Error while loading vehicle status report: $error" }
                result.complete(Result.Failed(mapMBBError(error)))
            }
            ?: run {
                val vehicleStatus = getVehicleStatusReport()
                if (vehicleStatus != null) {
                    result.complete(Result.Success(vehicleStatus))
                } else {
                    // Reached when the reload reported no error but the report value is still
                    // null.
                    result.complete(Result.Failed(Throwable("No Values for Report")))
                }


            }
        // Every branch above completes the deferred before this point, so this returns without
        // waiting.
        return result.await()
    }

    private fun getWindowOrNull(
        window: WindowStatus?,
        enumWindow: WindowEnum,
        windowStatusMapper: WindowStatusMapper,
    ): VehicleWindow? {

        Timber.d("getWindowOrNull: ${enumWindow.value}   ${window?.openStatus ?: "null"}")
        val windowOpenStatus = window?.openStatus

        // A missing status and NOT_SUPPORTED both drop the window from the list, so callers cannot
        // tell the two apart.
        if (windowOpenStatus != null && windowOpenStatus != OpenStatus.NOT_SUPPORTED) {
            val isWindowOpen = windowStatusMapper.mapTo(windowOpenStatus)
            // A missing open position counts as 0 percent.
            val percentage = window.openPosition ?: 0
            return VehicleWindow(enumWindow, isWindowOpen, percentage)
        }
        return null
    }

    suspend fun getWarningsFlow(): Flow<Result<List<Warning>>> {
        // The StateFlow never completes, so the merged flow only ends when it is cancelled.
        // Collectors see the current value first, starting with Idle.
        return merge(sharedFlowWarnings.asSharedFlow(), getVehicleWarnings())
    }

    private suspend fun getVehicleWarnings(): Flow<Result<List<Warning>>> =
        callbackFlow {
            val vehicleActionObserver = VehicleActionObserver(this@ConnectedVehicle, this)

            // Watching and collecting happen only when live data requests are allowed. Otherwise
            // the flow emits one empty success list and stays open until it is cancelled.
            if (qualaZa.vehicleStatusReportService.isRequestCurrentVehicleDataAllowed()) {
                qualaZa.vehicleStatusReportService.pendingActionCoordinator.actionObservers.addObserver(
                    false,
                    this,
                    vehicleActionObserver
                )
                // Launched in the callbackFlow's own scope, so the collection stops when the flow
                // is cancelled.
                launch { collectVehicleWarnings(this@callbackFlow) }
            } else {
                Timber.e("getVehicleWarnings() OperationNotAllowed")
                // Runs on the class scope rather than the flow's scope, so this call is not
                // cancelled when the collector stops.
                scope.launch {
                    notifyWarningsNotAllowed()
                }
                this.send(Result.Success(listOf()))
            }

            // This executes when the Flow is Cancelled
            awaitClose {
                Timber.d("awaitClose()")
                qualaZa.vehicleStatusReportService.pendingActionCoordinator.actionObservers.removeObserver(
                    vehicleActionObserver
                )
            }
        }

    fun startPolling() {
        needPolling.set(true)
    }

    fun stopPolling() {
        needPolling.set(false)
    }
}
