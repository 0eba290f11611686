/*
 * Opens the drive recorder video screen for a chosen recording, passing the dashboard's vin, the
 * video id as Int and the recording itself.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoActivity

class VideoDriveRecOpenAction(private val fragment: DashboardConnectedFragment) : (VideoDriveRec) -> Unit {
    override fun invoke(videoDriveRec: VideoDriveRec) {

        // requireActivity throws if the fragment is detached, so this must run while attached.
        val currentActivity = fragment.requireActivity()
        fragment.startActivity(
            DriveRecorderVideoActivity.newIntent(
                currentActivity,
                fragment.dashboardViewModel.vin,
                videoDriveRec.videoId.toInt(),
                videoDriveRec
            )
        )
    }
}
