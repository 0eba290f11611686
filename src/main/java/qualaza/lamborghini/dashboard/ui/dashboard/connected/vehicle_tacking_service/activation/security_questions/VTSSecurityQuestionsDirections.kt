/*
 * Builds the NavDirections this screen uses to navigate. The two actions specific to this screen
 * carry no arguments and wrap the generated action ids directly. The other three pass their
 * arguments unchanged to the matching actions in VtsActivationDirections, whose flag arguments
 * default to false here. The private constructor leaves the companion functions as the only way to
 * obtain directions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.security_questions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.VtsActivationDirections

class VTSSecurityQuestionsDirections private constructor() {
    companion object {
        /**
         * Reached when the question field is tapped.
         */
        fun actionVTSSecurityQuestionToVTSSecondSecurityQuestionFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_VTSSecurityQuestion_to_VTSSecondSecurityQuestionFragment)

        /**
         * Used by the confirm button when needNavBack is false.
         */
        fun actionVTSSecurityQuestionToVTSRecapFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_VTSSecurityQuestion_to_VTSRecapFragment)

        /**
         * vin may be null here, unlike in the two actions that follow.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToDrivingExperience(
                vin = vin)

        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
                showCloseIcon: Boolean = false): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(
                vin = vin,
                showCloseIcon = showCloseIcon)

        /**
         * Both flags default to false, so a caller who passes only carVin and memoryId gets
         * needSave and showCloseIcon both false.
         */
        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false,
            showCloseIcon: Boolean = false,
        ): NavDirections =
            VtsActivationDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(
                carVin = carVin,
                memoryId = memoryId,
                needSave = needSave,
                showCloseIcon = showCloseIcon)
    }
}
