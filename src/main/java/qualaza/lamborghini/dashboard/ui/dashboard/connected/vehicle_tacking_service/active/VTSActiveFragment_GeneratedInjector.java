/*
 * Declares the one method that injects dependencies into VTSActiveFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.active;

public interface VTSActiveFragment_GeneratedInjector {
  void injectVTSActiveFragment(VTSActiveFragment fragment);
}
