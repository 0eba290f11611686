/*
 * Declares the member-injection hook that fills DriverCardFragment's injected fields.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation;

public interface DriverCardFragment_GeneratedInjector {
  void injectDriverCardFragment(DriverCardFragment driverCardFragment);
}
