/*
 * Exposes three navigation actions through the companion of a class that cannot be instantiated;
 * each one passes its arguments unchanged to the same-named function of
 * NavigationForceEnrollmentDirections and returns the NavDirections that function gives back.
 */
package qualaza.lamborghini.features.dealers.fragment

import androidx.navigation.NavDirections
import qualaza.lamborghini.NavigationForceEnrollmentDirections

class DealersActivityDetailFragmentDirections private constructor() {

    public companion object {
      fun actionDashboardConnectedFragmentToDrivingExperience(vin:String?): NavDirections =
            NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

        /**
         * showCloseIcon and needSave default to false here, so callers may leave them out.
         */
        fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin:String,showCloseIcon:Boolean = false) : NavDirections =
            NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,showCloseIcon)

        fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin:String,memoryId:Int, needSave:Boolean = false,showCloseIcon:Boolean = false):NavDirections =
            NavigationForceEnrollmentDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,memoryId, needSave,showCloseIcon)
    }
}
