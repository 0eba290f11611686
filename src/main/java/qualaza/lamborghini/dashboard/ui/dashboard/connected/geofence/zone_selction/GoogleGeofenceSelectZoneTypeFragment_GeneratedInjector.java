/*
 * Declares the hook Hilt uses to inject dependencies into a GoogleGeofenceSelectZoneTypeFragment
 * instance.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction;

public interface GoogleGeofenceSelectZoneTypeFragment_GeneratedInjector {
  void injectGoogleGeofenceSelectZoneTypeFragment(
      GoogleGeofenceSelectZoneTypeFragment googleGeofenceSelectZoneTypeFragment);
}
