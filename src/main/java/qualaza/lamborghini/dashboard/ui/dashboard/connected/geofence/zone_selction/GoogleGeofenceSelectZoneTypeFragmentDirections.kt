/*
 * Builds the navigation actions leaving the zone-type selection screen. The radius/duration and
 * place-search actions carry only an action id and no arguments. The three dashboard actions
 * forward their arguments unchanged to GeofenceActivationGoogleDirections. The private constructor
 * allows use only through the companion object.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.GeofenceActivationGoogleDirections
import qualaza.lamborghini.R

class GoogleGeofenceSelectZoneTypeFragmentDirections private constructor() {
  companion object {
    fun actionGoogleGeofenceSelectZoneTypeFragmentToGoogleGeofenceRadiusDurationFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_googleGeofenceSelectZoneTypeFragment_to_googleGeofenceRadiusDurationFragment)

    fun actionGoogleGeofenceSelectZoneTypeFragmentToGeofenceSearchPlaceFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_googleGeofenceSelectZoneTypeFragment_to_geofenceSearchPlaceFragment2)

    fun actionDashboardConnectedFragmentToDrivingExperience(vin: String?): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToDrivingExperience(vin)

    /**
     * The Boolean flags default to false, so callers can pass just the VIN or the VIN and memory
     * id.
     */
    fun
        actionDashboardConnectedFragmentToMemoryRecordingGraph(vin: String,
        showCloseIcon: Boolean = false): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToMemoryRecordingGraph(vin,
            showCloseIcon)

    fun
        actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin: String, memoryId: Int,
        needSave: Boolean = false, showCloseIcon: Boolean = false): NavDirections =
        GeofenceActivationGoogleDirections.actionDashboardConnectedFragmentToMemorySaveDetailsGraph(carVin,
            memoryId, needSave, showCloseIcon)
  }
}
