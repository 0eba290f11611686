/*
 * Declares the one method a dependency component implements to inject members into a
 * TelemetrySearchTrackFragment.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry;

public interface TelemetrySearchTrackFragment_GeneratedInjector {
  void injectTelemetrySearchTrackFragment(TelemetrySearchTrackFragment telemetrySearchTrackFragment);
}
