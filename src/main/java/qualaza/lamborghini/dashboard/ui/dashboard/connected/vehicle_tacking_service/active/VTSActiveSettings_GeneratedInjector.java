/*
 * Declares the one method that injects dependencies into the VTSActiveSettings activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active;

public interface VTSActiveSettings_GeneratedInjector {
  void injectVTSActiveSettings(VTSActiveSettings activity);
}
