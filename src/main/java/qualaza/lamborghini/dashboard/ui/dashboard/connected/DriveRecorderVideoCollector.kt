/*
 * Forwards each list of drive-recorder videos emitted by a flow into the view model's
 * _driveRecorderVideo holder with postValue, replacing whatever list it held before.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import kotlinx.coroutines.flow.FlowCollector

class DriveRecorderVideoCollector(
    private val viewModel: ConnectedDashboardViewModel
) : FlowCollector<List<VideoDriveRec>> {
    override suspend fun emit(value: List<VideoDriveRec>) {
        viewModel._driveRecorderVideo.postValue(value)
    }
}
