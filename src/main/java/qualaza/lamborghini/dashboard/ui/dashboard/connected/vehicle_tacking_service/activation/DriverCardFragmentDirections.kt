/*
 * Builds the NavDirections this fragment navigates with; the private constructor leaves the
 * companion functions as the only entry point. The two actions owned by this fragment take no
 * arguments, and the other three pass their arguments to the matching VtsActivationDirections
 * functions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationDirections

class DriverCardFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id, so the privacy terms destination gets no arguments from here.
     */
    fun actionDriverCardFragmentToVTSPrivacyTerms(): NavDirections =
        ActionOnlyNavDirections(R.id.action_driverCardFragment_to_VTSPrivacyTerms)

    fun actionDriverCardFragmentToVTSRecapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_driverCardFragment_to_VTSRecapFragment)

    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false when the caller leaves it out.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false; carVin and memoryId are passed on
     * unchanged.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
