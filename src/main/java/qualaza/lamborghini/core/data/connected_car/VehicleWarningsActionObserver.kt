/*
 * Watches a pending vehicle status report action and turns its outcome into warning lists sent to
 * a producer channel. When the action finishes, the instrument cluster warnings for its id are
 * fetched, mapped to domain warnings and emitted to both the vehicle's shared flow and the
 * producer. A failed action resets the vehicle's warnings and sends an empty list. A suspended
 * action only sends an empty list, and other statuses send nothing.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.WarningAction
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.status.VehicleStatusReportAction
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

internal class VehicleWarningsActionObserver(
    private val vehicle: ConnectedVehicle,
    private val producer: ProducerScope<Result<List<Warning>>>,
) : PendingActionCoordinator.ActionObserver<VehicleStatusReportAction> {

    override fun onActionChanged(
        action: VehicleStatusReportAction,
        pendingStatus: PendingStatus,
        error: MBBError?,
    ) {
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                // Only warnings that have both a text id and an icon id are provided.
                vehicle.qualaZa.vehicleStatusReportService.pickupInstrumentClusterWarnings(
                    actionId = action.id,
                ) { warningList ->
                    Timber.d("getVehicleWarnings() pickupInstrumentClusterWarnings")
                    // A failed pickup still yields an empty success list. The text id is
                    // rewritten, for example "warning.msgAB" becomes "0xAB", and that rewritten id
                    // is the key for the warning action lookup.
                    val warnings = warningList.resultOrNull?.warnings
                        ?.filter { warning ->
                            warning.textId != null &&
                                warning.iconId != null
                        }?.map { warning ->
                            Warning(
                                warning.id,
                                warning.textId!!.replace("warning.msg", "0x"),
                                warning.iconId,
                                WarningAction.fromString(vehicle.warningActions[warning.textId?.replace("warning.msg", "0x")]),
                            )
                        } ?: emptyList()
                    emitWarnings(warnings)
                }
            }
            PendingStatus.FAILED -> {
                Timber.e("getVehicleWarnings : PendingStatus.FAILED")
                // The reset runs asynchronously on the vehicle scope, so the empty list below may
                // be sent before the reset finishes.
                vehicle.scope.launch {
                    vehicle.resetWarningsOnActionChanged()
                }
                producer.trySendBlocking(Result.Success(emptyList()))
            }
            PendingStatus.SUSPENDED -> {
                producer.trySendBlocking(Result.Success(emptyList()))
            }
            else -> {}
        }
    }

    override fun onNoActionAvailable() {
    }

    private fun emitWarnings(warnings: List<Warning>) {
        val result = Result.Success(warnings)
        // The shared flow emit can suspend, so it runs in a coroutine. The producer send instead
        // blocks this thread until the channel takes the value or fails.
        vehicle.scope.launch {
            vehicle.sharedFlowWarnings.emit(result)
        }
        producer.trySendBlocking(result)
    }
}
