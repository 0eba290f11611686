/*
 * Handles each result of a remote lock/unlock request. On success it reads the vehicle status
 * report through getVehicleStatusReportServiceWithoutReload, pushes the mapped status and lock
 * flag into the view model, picks an error code for an open door, trunk, bonnet or several
 * openings, and calls checkSPINVersion with sPin. Every result, success or not, then goes to
 * handleOperationResult with that code.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorEnum
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.door.VehicleDoorStatus
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector

class ToggleRemoteLockUnlockCollector(private val viewModel: ConnectedDashboardViewModel, private val sPin: String, private val isLocked: Boolean) :
    FlowCollector<Result<RemoteLockUnlock>> {
    override suspend fun emit(value: Result<RemoteLockUnlock>) {
        // Stays null on failure, when no status report is available, or when nothing is open.
        var errCode: String? = null
        if (value is Result.Success) {
            viewModel.qualaZaRepository.getVehicleStatusReportServiceWithoutReload()?.vehicleStatus?.also {vsr ->
                viewModel._vsrState.setValue(viewModel.vehicleStatusUIMapper!!.mapTo(vsr))

                //rlu locked value
                viewModel._lockStatus.setValue(vsr.isCarLocked())

                //rlu open door
                if (vsr.vehicleDoors?.any { it.openStatus == VehicleDoorStatus.OPEN } == true) {
                    // The checks run in order and each one overwrites errCode, so the last match
                    // wins: multiple openings beat the bonnet, which beats the trunk, which beats
                    // any door. A lone open trunk first sets door_opened, then trunk_opened, and a
                    // count of 1 leaves it.
                    errCode = "lock_unlock_door_opened"
                }
                //rlu open trunk
                if (vsr.vehicleDoors?.any { it.door == VehicleDoorEnum.DOOR_TRUNK && it.openStatus == VehicleDoorStatus.OPEN } == true) {
                    errCode = "lock_unlock_trunk_opened"
                }
                //rlu open lid
                if (vsr.vehicleDoors?.any { it.door == VehicleDoorEnum.DOOR_BONNET && it.openStatus == VehicleDoorStatus.OPEN } == true) {
                    errCode = "lock_unlock_lid_opened"
                }
                //multiple door open
                if ((vsr.vehicleDoors?.count { it.openStatus == VehicleDoorStatus.OPEN } ?: 0) > 1) {
                    errCode = "lock_unlock_multi_opened"
                }
            }
            viewModel.checkSPINVersion(sPin)
        }
        // The inverse of isLocked is passed on.
        viewModel.handleOperationResult(
            !isLocked,
            value, viewModel._rluState, QualaZaServiceType.RLU, errCode
        )
    }
}
