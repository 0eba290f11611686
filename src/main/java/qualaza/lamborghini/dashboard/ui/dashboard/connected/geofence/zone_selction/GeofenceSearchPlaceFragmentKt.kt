/*
 * Declares one string constant whose value is its own name.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction

const val GEOFENCE_SAVED_POSITIONS = "GEOFENCE_SAVED_POSITIONS"
