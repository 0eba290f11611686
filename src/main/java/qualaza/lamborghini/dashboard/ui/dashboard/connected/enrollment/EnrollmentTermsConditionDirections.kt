/*
 * Offers three navigation actions for this destination. Each one hands its arguments unchanged to
 * the factory of the same name in EnrollmentDirections and returns the NavDirections that factory
 * builds.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment

import androidx.navigation.NavDirections
import qualaza.lamborghini.EnrollmentDirections

class EnrollmentTermsConditionDirections private constructor() {
    companion object {
        /**
         * vin is nullable here, while both memory actions below require a non-null vehicle
         * identifier.
         */
        fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections = EnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        /**
         * showCloseIcon defaults to false when the caller leaves it out.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
                showCloseIcon: Boolean = false): NavDirections =
                EnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
                showCloseIcon)

        /**
         * carVin and memoryId are required, and needSave and showCloseIcon both default to false.
         */
        fun
                actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String,
                memoryId: Int, needSave: Boolean = false, showCloseIcon: Boolean = false):
                NavDirections =
                EnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
                memoryId, needSave, showCloseIcon)
    }
}
