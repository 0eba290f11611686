/*
 * Declares the member-injection hook that fills VTSCarInfo's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation;

public interface VTSCarInfo_GeneratedInjector {
  void injectVTSCarInfo(VTSCarInfo vTSCarInfo);
}
