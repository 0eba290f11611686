/*
 * Declares the member-injection hook that fills VTSDataFirstCheck's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation;

public interface VTSDataFirstCheck_GeneratedInjector {
  void injectVTSDataFirstCheck(VTSDataFirstCheck vTSDataFirstCheck);
}
