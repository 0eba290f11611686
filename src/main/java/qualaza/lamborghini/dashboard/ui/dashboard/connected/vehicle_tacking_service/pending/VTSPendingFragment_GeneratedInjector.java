/*
 * Declares the one method that injects dependencies into VTSPendingFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.pending;

public interface VTSPendingFragment_GeneratedInjector {
  void injectVTSPendingFragment(VTSPendingFragment fragment);
}
