/*
 * Declares the hook Hilt uses to inject dependencies into a given
 * GoogleGeofenceRadiusDurationFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.radius_duration_selction;

public interface GoogleGeofenceRadiusDurationFragment_GeneratedInjector {
  void injectGoogleGeofenceRadiusDurationFragment(
      GoogleGeofenceRadiusDurationFragment googleGeofenceRadiusDurationFragment);
}
