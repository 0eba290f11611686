/*
 * Navigation actions for this screen, each passing its arguments unchanged to the matching
 * GeofenceActivationGoogleDirections factory and returning that NavDirections; the private
 * constructor leaves only the companion functions.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction

import androidx.navigation.NavDirections
import qualaza.lamborghini.GeofenceActivationGoogleDirections

class GeofenceSearchPlaceFragmentDirections private constructor() {
  companion object {fun actionDashboardConnectedFragmentToDrivingExperience(vin:
      String?): NavDirections =
      GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * With showCloseIcon omitted, false is passed.
     */
    fun actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    /**
     * needSave and showCloseIcon both default to false; memoryId is not checked here.
     */
    fun actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)}
}
