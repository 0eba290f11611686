/*
 * Declares the hook Hilt uses to inject dependencies into GeofenceSearchPlaceFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction;

public interface GeofenceSearchPlaceFragment_GeneratedInjector {
  void injectGeofenceSearchPlaceFragment(GeofenceSearchPlaceFragment geofenceSearchPlaceFragment);
}
