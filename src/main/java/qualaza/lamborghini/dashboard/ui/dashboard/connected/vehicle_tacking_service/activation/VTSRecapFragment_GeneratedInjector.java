/*
 * Declares the member-injection hook that fills VTSRecapFragment's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation;

public interface VTSRecapFragment_GeneratedInjector {
  void injectVTSRecapFragment(VTSRecapFragment vTSRecapFragment);
}
