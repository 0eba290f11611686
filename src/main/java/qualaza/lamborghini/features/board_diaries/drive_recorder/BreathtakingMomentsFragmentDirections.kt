/*
 * Supplies the navigation action from the breathtaking-moments screen to the drive-recorder filter
 * screen. The private constructor blocks instances, so callers use the companion function.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class BreathtakingMomentsFragmentDirections private constructor() {
  companion object {
    fun actionBreathtakingMomentsFragmentToDriveRecorderFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_breathtakingMomentsFragment_to_driveRecorderFilterFragment)
  }
}
