/*
 * Declares the one method a dependency component implements to inject members into a
 * TelemetryListFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry;

public interface TelemetryListFragment_GeneratedInjector {
  void injectTelemetryListFragment(TelemetryListFragment telemetryListFragment);
}
