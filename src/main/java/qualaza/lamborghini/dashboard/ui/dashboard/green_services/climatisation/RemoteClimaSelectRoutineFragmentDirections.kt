/*
 * Lists the navigation actions reachable from the routine-selection screen, each forwarding its
 * arguments unchanged to the same-named function on ClimaDirections and returning its
 * NavDirections. The private constructor leaves only the companion functions to call. Optional
 * flags default to false before they are passed on.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import androidx.navigation.NavDirections
import qualaza.lamborghini.ClimaDirections

class RemoteClimaSelectRoutineFragmentDirections private constructor() {
    companion object {
        /**
         * vin is nullable here and is passed as is, including null.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
            NavDirections =
            ClimaDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        fun actionDashboardConnectedFragmentToMediaGallery(vin: String?): NavDirections =
            ClimaDirections.actionDashboardConnectedFragmentToMediaGallery(vin)

        /**
         * Calling with only a vin forwards showCloseIcon as false.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(
            vin: String,
            showCloseIcon: Boolean = false
        ): NavDirections =
            ClimaDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon)

        /**
         * Both needSave and showCloseIcon default to false; memoryId is passed through without any
         * range check.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false
        ): NavDirections =
            ClimaDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                memoryId, needSave, showCloseIcon)

        fun actionDashboardNotConnectedFragmentToMediaGallery(): NavDirections =
            ClimaDirections.actionDashboardNotConnectedFragmentToMediaGallery()

        fun actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment(): NavDirections =
            ClimaDirections.actionDashboardNotConnectedFragmentToMediaGalleryDetailFragment()
    }
}
