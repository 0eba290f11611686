/*
 * Exposes the three global actions of the force-enrollment navigation graph as calls from the
 * success screen. Each call forwards its arguments unchanged to
 * NavigationForceEnrollmentDirections.
 */
package qualaza.lamborghini.features.car_services.fragments

import androidx.navigation.NavDirections

import qualaza.lamborghini.NavigationForceEnrollmentDirections

class ForceEnrollmentSuccessFragmentDirections private constructor() {
  companion object {
    /**
     * Only this action accepts a null vin.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun
        actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String, showCloseIcon: Boolean =
        false): NavDirections =
        NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    fun
        /**
         * needSave and showCloseIcon default to false when omitted, as showCloseIcon does in the
         * action above.
         */
        actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
        carVin: String,
        memoryId: Int,
        needSave: Boolean = false,
        showCloseIcon: Boolean = false
    ): NavDirections =
        NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
