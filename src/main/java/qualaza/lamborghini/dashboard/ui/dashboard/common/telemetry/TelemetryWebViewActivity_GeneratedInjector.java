/*
 * Declares the one method a dependency component implements to inject members into a
 * TelemetryWebViewActivity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry;

public interface TelemetryWebViewActivity_GeneratedInjector {
  void injectTelemetryWebViewActivity(TelemetryWebViewActivity telemetryWebViewActivity);
}
