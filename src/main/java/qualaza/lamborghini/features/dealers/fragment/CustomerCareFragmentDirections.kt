/*
 * Provides navigation actions as NavDirections by forwarding each call unchanged to the matching
 * VtsPendingDirections function; the private constructor leaves only the companion functions
 * usable.
 */
package qualaza.lamborghini.features.dealers.fragment

import androidx.navigation.NavDirections
import qualaza.lamborghini.VtsPendingDirections

class CustomerCareFragmentDirections private constructor() {
  companion object {
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = VtsPendingDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    public
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,showCloseIcon: Boolean =
        false):
        NavDirections =
        VtsPendingDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,showCloseIcon)

    public
        /**
         * needSave and showCloseIcon default to false, so callers may pass only carVin and
         * memoryId.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,memoryId: Int,needSave: Boolean =
        false,showCloseIcon: Boolean = false):
        NavDirections =
        VtsPendingDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,memoryId,needSave,showCloseIcon)
  }
}
