/*
 * Forwards three navigation actions to BatteryChargeDirections with the same arguments, so this
 * fragment can be given direction helpers for those destinations. The optional flags default to
 * false.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.util

import androidx.navigation.NavDirections
import qualaza.lamborghini.BatteryChargeDirections

/**
 * The private constructor blocks instances, so the actions are called only through the companion
 * object.
 */
class GreenServicesOperationFragmentDirections private constructor() {
  companion object {
      public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

      public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

      /**
       * Only carVin and memoryId are required; needSave and showCloseIcon fall back to false.
       */
      public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        BatteryChargeDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
