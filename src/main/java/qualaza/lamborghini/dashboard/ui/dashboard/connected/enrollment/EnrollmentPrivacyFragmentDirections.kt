/*
 * Lists the navigation actions available from this fragment. Each action passes its arguments
 * unchanged to the matching EnrollmentDirections factory and returns the NavDirections it builds.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import androidx.navigation.NavDirections
import qualaza.lamborghini.EnrollmentDirections

/**
 * The private constructor means these actions are reached only through the companion object.
 */
class EnrollmentPrivacyFragmentDirections private constructor() {
  companion object {
    /**
     * Unlike the other two actions, this one accepts a null vin.
     */
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    /**
     * needSave and showCloseIcon default to false, so callers may pass only carVin and memoryId.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        EnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
