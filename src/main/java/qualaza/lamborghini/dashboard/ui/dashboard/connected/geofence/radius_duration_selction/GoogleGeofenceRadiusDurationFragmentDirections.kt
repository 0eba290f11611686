/*
 * Navigation actions for the radius and duration screen. Each one passes its arguments unchanged
 * to the action with the same name in GeofenceActivationGoogleDirections.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.radius_duration_selction

import androidx.navigation.NavDirections
import qualaza.lamborghini.GeofenceActivationGoogleDirections

/**
 * The constructor is private, so only the companion's functions are used and the class is never
 * instantiated.
 */
class GoogleGeofenceRadiusDurationFragmentDirections private constructor() {
  companion object {
    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * showCloseIcon defaults to false here; the save-details action also defaults needSave to
     * false.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
        showCloseIcon)

    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
        memoryId, needSave, showCloseIcon)
  }
}
