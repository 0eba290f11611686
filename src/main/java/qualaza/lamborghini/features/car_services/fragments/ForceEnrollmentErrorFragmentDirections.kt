/*
 * Navigation directions for the force-enrollment error screen. Each method hands its arguments
 * unchanged to the matching factory in NavigationForceEnrollmentDirections and returns that
 * result, so the action ids and argument bundles come from that class.
 */
package qualaza.lamborghini.features.car_services.fragments

import androidx.navigation.NavDirections
import qualaza.lamborghini.NavigationForceEnrollmentDirections

/**
 * The private constructor allows no instances, so callers use only the companion functions.
 */
class ForceEnrollmentErrorFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?):
        NavDirections = NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * With the default showCloseIcon of false, a call such as
     * actionDashboardConnectedFragmentToMemoryRecordingGraph(vin) passes false explicitly to the
     * delegate.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean =
        false): NavDirections =
        NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
        vin, showCloseIcon)

    fun
        actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId:
        Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
