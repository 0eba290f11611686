/*
 * Provides navigation actions for this screen. Each one forwards to the action of the same name in
 * VtsActivationDirections, so callers can use this screen's directions class to reach the
 * destinations reachable from the activation graph.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions

import androidx.navigation.NavDirections
import qualaza.lamborghini.VtsActivationDirections

/**
 * The private constructor allows no instances, so the actions are reached only through the
 * companion object.
 */
class VTSSecondSecurityQuestionFragmentDirections private constructor() {
  public companion object {
    public fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon is false when omitted, as are needSave and showCloseIcon below.
     */
    public fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    public fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
        memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
